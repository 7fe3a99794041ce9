/*
 * Turns a stored click callback, enabled flag and ripple radius into a clickable Modifier whose
 * ripple is unbounded, so it can spread past the element's own bounds.
 */
package com.weldatra.advodroid.util

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class BorderlessClickableModifier(
    private val rippleRadius: Float,
    private val enabled: Boolean,
    private val onClick: () -> Unit
) {
    @Composable
    fun clickableModifier(modifier: Modifier): Modifier {
        // The Float radius is read as dp, so 24f gives a 24.dp ripple.
        val indication = ripple(bounded = false, radius = rippleRadius.dp)
        return modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = indication,
            enabled = enabled
        ) { onClick() }
    }
}
