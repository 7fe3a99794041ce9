/*
 * Applies the function to the value and posts the result with postValue, which works from
 * background threads.
 */
package com.weldatra.advodroid.util

import androidx.arch.core.util.Function
import androidx.lifecycle.MediatorLiveData

internal fun mapAsyncOnChanged(
    liveData: MediatorLiveData<Any?>,
    function: Function<Any?, Any?>,
    value: Any?
) {
    liveData.postValue(function.apply(value))
}
