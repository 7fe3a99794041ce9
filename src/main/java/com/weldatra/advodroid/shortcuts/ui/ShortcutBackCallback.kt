/*
 * Adapts a no-argument callback to Function0; invoke and invokeCallback both run it.
 */
package com.weldatra.advodroid.shortcuts.ui

internal class ShortcutBackCallback(
    private val callback: Function0<Unit>
) : Function0<Unit> {
    override fun invoke() {
        invokeCallback()
    }

    fun invokeCallback() {
        callback.invoke()
    }
}
