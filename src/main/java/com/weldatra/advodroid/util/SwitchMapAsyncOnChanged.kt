/*
 * Performs one switchMap step. It turns the value into a LiveData, and if that is a different
 * object from the source held in holder, it detaches the old source from result and attaches the
 * new one. The new source's values are then forwarded into result. holder keeps the current source
 * between calls.
 */
package com.weldatra.advodroid.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

internal fun switchMapAsyncOnChanged(
    transform: (Any?) -> LiveData<Any?>,
    value: Any?,
    holder: SwitchMapAsyncState,
    result: MediatorLiveData<Any?>
) {
    val newLiveData = transform(value)
    // Returning early for the same instance avoids adding a source that is already attached.
    if (holder.source == newLiveData) {
        return
    }
    if (holder.source != null) {
        result.removeSource(holder.source!!)
    }
    holder.source = newLiveData
    // Forwarding uses setValue, so these updates must happen on the main thread.
    result.addSource(
        holder.source!!
    ) { x -> result.value = x }
}
