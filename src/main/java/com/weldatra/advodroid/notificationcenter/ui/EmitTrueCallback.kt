/*
 * Wraps a Boolean callback as a no-argument action that always passes true.
 */
package com.weldatra.advodroid.notificationcenter.ui

class EmitTrueCallback(private val onChange: (Boolean) -> Unit) : () -> Unit {
    fun emitTrueCallback() {
        onChange(true)
    }

    override fun invoke() = emitTrueCallback()
}
