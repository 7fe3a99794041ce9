/*
 * Builds a Compose clickable modifier with an unbounded ripple of a chosen radius, and any click
 * calls onClick(true). borderlessClickable also clears focus and hides the soft keyboard after the
 * callback when searchEnabled is set. applyBorderlessClickable only runs the callback. The
 * secondary constructor adapts a callback that takes no arguments.
 */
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

class BorderlessClickable(
    private val rippleRadius: Dp,
    private val enabled: Boolean,
    private val onClick: (Boolean) -> Unit,
    private val searchEnabled: Boolean = false,
    private val focusManager: FocusManager? = null,
    private val keyboardController: SoftwareKeyboardController? = null
) {
    /**
     * Wraps a parameterless onClick so that it ignores the Boolean. Unlike the primary
     * constructor, it requires a non-null focusManager.
     */
    internal constructor(
        rippleRadius: Dp,
        onClick: () -> Unit,
        enabled: Boolean = true,
        searchEnabled: Boolean,
        focusManager: FocusManager,
        keyboardController: SoftwareKeyboardController?
    ) : this(rippleRadius, enabled, { _: Boolean -> onClick() }, searchEnabled, focusManager, keyboardController)

    @Composable
    fun applyBorderlessClickable(modifier: Modifier): Modifier {
        // remember keeps the same interaction source across recompositions at this call site, so
        // an ongoing press is not lost.
        val interactionSource = remember { MutableInteractionSource() }
        // bounded = false lets the ripple spread past the element's bounds, which gives the
        // borderless look.
        val indication = ripple(bounded = false, radius = rippleRadius)
        return modifier.clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled,
            onClick = { onClick(true) }
        )
    }

    /**
     * This matches applyBorderlessClickable except for the extra focus and keyboard handling when
     * search is enabled.
     */
    @Composable
    fun borderlessClickable(modifier: Modifier): Modifier {
        val interactionSource = remember { MutableInteractionSource() }

        return modifier.clickable(
            interactionSource = interactionSource,
            indication = ripple(
                bounded = false,
                radius = rippleRadius
            ),
            enabled = enabled,
            onClick = {
                onClick(true)
                if (searchEnabled) {
                    // The callback runs before focus is cleared. A null focusManager or
                    // keyboardController silently skips its step.
                    focusManager?.clearFocus()
                    keyboardController?.hide()
                }
            }
        )
    }
}
