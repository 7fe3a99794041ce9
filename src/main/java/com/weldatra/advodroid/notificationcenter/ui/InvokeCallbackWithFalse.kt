/*
 * Turns a Boolean callback into a no-argument action that always passes false.
 */
package com.weldatra.advodroid.notificationcenter.ui

class InvokeCallbackWithFalse(
    private val onClick: (Boolean) -> Unit
) {
    fun invokeCallbackWithFalse() {
        onClick(false)
    }
}
