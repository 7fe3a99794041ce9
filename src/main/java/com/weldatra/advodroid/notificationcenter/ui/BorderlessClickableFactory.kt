/*
 * Turns a click handler into a composable function from Modifier to Modifier that adds clicking
 * with an unbounded ripple of the given radius. Callers apply it to an existing modifier chain.
 */
package com.weldatra.advodroid.notificationcenter.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

class BorderlessClickableFactory(
    private val rippleRadius: Dp,
    private val enabled: Boolean,
    private val onClick: () -> Unit,
) : @Composable (Modifier) -> Modifier {
    @Composable
    override fun invoke(modifier: Modifier): Modifier =
        modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple(bounded = false, radius = rippleRadius),
            enabled = enabled,
            onClick = onClick,
        )
}
