/*
 * Hides the soft keyboard through the given controller, and does nothing when the controller is
 * null.
 */
package com.weldatra.advodroid.notificationcenter.ui

import androidx.compose.ui.platform.SoftwareKeyboardController

class HideKeyboardAction(
    private val controller: SoftwareKeyboardController?
) {
    fun hideKeyboard() {
        controller?.hide()
    }
}
