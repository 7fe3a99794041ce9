/*
 * Wraps a click callback so that each invocation first hides the soft keyboard, when a controller
 * is present, and then runs the action.
 */
package com.weldatra.advodroid.search.ui

import androidx.compose.ui.platform.SoftwareKeyboardController

class BorderlessClickHideKeyboardAction(
    private val controller: SoftwareKeyboardController?,
    private val action: () -> Unit
) : Function0<Unit> {
    fun hideKeyboardAndInvoke() {
        controller?.hide()
        action()
    }
    override fun invoke() = hideKeyboardAndInvoke()
}
