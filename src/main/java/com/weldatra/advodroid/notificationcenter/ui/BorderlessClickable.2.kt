package com.weldatra.advodroid.notificationcenter.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.Dp

internal class BorderlessClickable(
    private val rippleRadius: Dp,
    private val onClick: () -> Unit,
    private val enabled: Boolean = true,
    private val searchEnabled: Boolean,
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?
) {

    @Composable
    fun borderlessClickable(modifier: Modifier): Modifier {
        // Remembered so press state survives recomposition; each call site gets its own source,
        // and the ripple reads from it.
        val interactionSource = remember { MutableInteractionSource() }

        // An unbounded ripple is drawn as a circle of rippleRadius that can spread past the
        // element's bounds.
        return modifier.clickable(
            interactionSource = interactionSource,
            indication = ripple(
                bounded = false,
                radius = rippleRadius
            ),
            enabled = enabled,
            onClick = {
                onClick()
                if (searchEnabled) {
                    // Runs after onClick. Clears whatever holds focus; the keyboard is hidden only
                    // when a controller is available.
                    focusManager.clearFocus()
                    keyboardController?.hide()
                }
            }
        )
    }
}
