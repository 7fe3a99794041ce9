package com.weldatra.advodroid.util

import androidx.lifecycle.LiveData

/**
 * The LiveData an async switchMap currently follows (null before the first value).
 */
internal class SwitchMapAsyncState {
    var source: LiveData<Any?>? = null
}
