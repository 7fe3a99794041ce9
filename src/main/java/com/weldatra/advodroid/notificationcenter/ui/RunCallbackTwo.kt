/*
 * Wraps a callback in a class whose invocation simply calls it.
 */
package com.weldatra.advodroid.notificationcenter.ui

class RunCallbackTwo(private val callback: () -> Unit) : () -> Unit {
    fun runCallback() {
        callback()
    }

    override fun invoke() = runCallback()
}
