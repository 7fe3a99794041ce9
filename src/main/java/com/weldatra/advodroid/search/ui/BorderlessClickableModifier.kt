/*
 * Builds a clickable modifier that shows an unbounded ripple of the given radius and whose click
 * hides the keyboard through BorderlessClickHideKeyboardAction before calling onClick. The enabled
 * flag is passed straight to clickable, so a disabled instance ignores clicks.
 */
package com.weldatra.advodroid.search.ui

import androidx.compose.foundation.clickable
import androidx.compose.material.ripple
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.Dp

class BorderlessClickableModifier(
    private val rippleRadius: Dp,
    private val enabled: Boolean,
    private val keyboardController: SoftwareKeyboardController?,
    private val onClick: () -> Unit
) {
    @Composable
    fun Modifier.borderlessClickable(): Modifier {
        val ripple = ripple(bounded = false, radius = rippleRadius)
        // Remembered so the same interaction source survives recomposition and keeps reporting
        // press interactions to the ripple indication.
        val interactionSource = remember { MutableInteractionSource() }
        return this.clickable(
            interactionSource = interactionSource,
            indication = ripple,
            enabled = enabled,
            onClick = BorderlessClickHideKeyboardAction(
                controller = keyboardController,
                action = onClick
            )
        )
    }
}
