package com.weldatra.advodroid.notificationcenter.ui

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

class SearchSubmitAction(
    private val onSubmit: () -> Unit,
    private val keepFocus: Boolean,
    private val focusManager: FocusManager,
    private val controller: SoftwareKeyboardController?
) {
    /**
     * Runs onSubmit first. Unless keepFocus is set, it then clears focus and hides any keyboard.
     */
    fun submitSearch() {
        onSubmit()
        if (!keepFocus) {
            focusManager.clearFocus()
            controller?.hide()
        }
    }
}
