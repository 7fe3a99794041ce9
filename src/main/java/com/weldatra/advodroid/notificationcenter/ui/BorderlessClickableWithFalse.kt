/*
 * Builds the same unbounded-ripple clickable modifier as
 * BorderlessClickable.applyBorderlessClickable, except that each click calls onClick(false). A
 * callback shared with a BorderlessClickable can therefore tell the two tapped elements apart.
 */
package com.weldatra.advodroid.notificationcenter.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

class BorderlessClickableWithFalse(
    private val rippleRadius: Dp,
    private val enabled: Boolean,
    private val onClick: (Boolean) -> Unit
) {
    @Composable
    fun applyBorderlessClickable(modifier: Modifier): Modifier {
        // The interaction source is remembered per call site, so press state survives
        // recomposition.
        val interactionSource = remember { MutableInteractionSource() }
        val indication = ripple(bounded = false, radius = rippleRadius)
        return modifier.clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled,
            onClick = { onClick(false) }
        )
    }
}
