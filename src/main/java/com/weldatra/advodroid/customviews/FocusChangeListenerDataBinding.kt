package com.weldatra.advodroid.customviews

import android.view.View

/**
 * A focus listener that layouts bind to their fields.
 */
fun interface FocusChangeListenerDataBinding {
    fun onFocusChange(view: View, hasFocus: Boolean)
}
