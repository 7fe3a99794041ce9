/*
 * Makes an element clickable with no visual indication. Each click hides the soft keyboard when a
 * controller was supplied.
 */
package com.weldatra.advodroid.notificationcenter.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController

class NoRippleClickable(
    private val controller: SoftwareKeyboardController?
) {
    @Composable
    fun applyNoRippleClickable(modifier: Modifier): Modifier {
        // The source is remembered so interactions persist across recompositions even though no
        // indication is drawn.
        val interactionSource = remember { MutableInteractionSource() }
        return modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = HideKeyboardAction(controller)::hideKeyboard
        )
    }
}
