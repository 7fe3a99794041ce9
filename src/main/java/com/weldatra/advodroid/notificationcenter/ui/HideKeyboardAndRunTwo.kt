/*
 * Wraps a callback so that a call hides the software keyboard first and then runs it.
 */
package com.weldatra.advodroid.notificationcenter.ui

import androidx.compose.ui.platform.SoftwareKeyboardController

class HideKeyboardAndRunTwo(
    private val controller: SoftwareKeyboardController?,
    private val callback: () -> Unit
) : () -> Unit {
    fun hideKeyboardAndRun() {
        // Hiding is skipped when no controller exists; the callback is still invoked.
        controller?.hide()
        callback()
    }

    override fun invoke() = hideKeyboardAndRun()
}
