/*
 * Shows a selected filter label as an ActionView with its icon, close mark and text. A click
 * ignores the value ActionView passes and reports the stored label to onSelect.
 */
package com.weldatra.advodroid.notificationcenter.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.weldatra.advodroid.notificationcenter.models.ActionLabel

internal class SelectedFilterChip(
    private val label: ActionLabel,
    private val onSelect: (ActionLabel) -> Unit
) {

    @Composable
    fun AnimatedVisibilityScope.filterChip() {
        ActionView(
            label = label,
            showIcon = true,
            showClose = true,
            showText = true,
            onClick = remember(onSelect, label) { { _: ActionLabel -> onSelect(label) } }
        )
    }

}
