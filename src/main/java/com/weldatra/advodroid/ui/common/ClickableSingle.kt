/*
 * Builds a composed modifier that remembers one events cutter and one interaction source for each
 * place in the composition. Every click passes through the cutter's processEvent before onClick
 * runs.
 */
package com.weldatra.advodroid.ui.common

import androidx.compose.foundation.Indication
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.semantics.Role

/**
 * A click that ignores the taps following it too closely (see [MultipleEventsCutter]).
 * indication null means the theme's usual one.
 */
fun Modifier.clickableSingle(
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    indication: Indication? = null,
    onClick: () -> Unit
): Modifier = composed {
    // Remembered so that recomposition does not replace the cutter with a fresh one.
    val cutter = remember { MultipleEventsCutter.get() }
    // The enabled flag, click label and role pass straight through to clickable.
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = indication ?: LocalIndication.current,
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role,
        onClick = { cutter.processEvent(onClick) }
    )
}
