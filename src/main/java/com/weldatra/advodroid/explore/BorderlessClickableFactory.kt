/*
 * Turns a modifier into an enabled-or-disabled click target with an unbounded ripple of the given
 * radius, and each accepted click hands the shared follow flag, follower count and callback to
 * toggleFollow. One factory instance ties one item's follow state to its click.
 */
package com.weldatra.advodroid.explore

import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

class BorderlessClickableFactory(
    private val rippleRadius: Dp,
    private val enabled: Boolean,
    private val isFollowing: MutableState<Boolean>,
    private val followerCount: MutableState<Int>,
    private val onToggle: () -> Unit
) {
    @Composable
    fun borderlessClickable(composedModifier: Modifier): Modifier {
        val indication: IndicationNodeFactory = ripple(bounded = false, radius = rippleRadius)
        // Remembered so the same interaction source, and the ripple state tied to it, survives
        // recomposition.
        val interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
        return composedModifier.clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled
        ) {
            toggleFollow(isFollowing, followerCount, onToggle)
        }
    }
}
