/*
 * Wraps an action as a no-argument function; calling it hides the soft keyboard when a controller
 * is present, then runs the action.
 */
package com.weldatra.advodroid.search.ui

import androidx.compose.ui.platform.SoftwareKeyboardController

class HideKeyboardAndInvokeAction(
    private val controller: SoftwareKeyboardController?,
    private val action: () -> Unit
) : Function0<Unit> {
    fun hideKeyboardAndInvoke() {
        controller?.hide()
        action()
    }
    override fun invoke() = hideKeyboardAndInvoke()
}
