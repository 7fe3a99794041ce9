package com.weldatra.advodroid.notificationcenter.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TriStateCheckbox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.weldatra.advodroid.R
import com.weldatra.advodroid.notificationcenter.NotificationCenterViewModel
import com.weldatra.advodroid.notificationcenter.models.ActionLabel

@Composable
fun SelectedFilters(
    filters: List<ActionLabel>,
    onRemove: (ActionLabel) -> Unit,
    modifier: Modifier = Modifier
) {
    // With no filters nothing is emitted, so the test-tagged row and its spacing are absent from
    // the tree rather than empty.
    if (filters.isNotEmpty()) {
        FlowRow(
            modifier = modifier
                .testTag("notifCenterFiltersAppliedFiltersTestTag"),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            filters.forEach { action ->
                AnimatedVisibility(
                    visible = true,
                ) {
                    // Each chip reports only its own filter; the caller's list decides what
                    // remains after removal.
                    SelectedFilterChip(action) {
                        onRemove(action)
                    }
                }
            }
        }

    }

}

@Composable
fun SelectionModeToolbar(
    viewModel: NotificationCenterViewModel,
    selectedText: String
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The view model holds the checkbox state; this toolbar reads it and cycles it on click.
        TriStateCheckbox(
            state = viewModel.selectAllState.value,
            onClick = { toggleSelection(viewModel) }
        )
        // Bold only while every item is selected; a partial selection keeps normal weight.
        Text(
            text = selectedText,
            color = colorResource(id = R.color.grey_90),
            fontWeight = if (viewModel.selectAllState.value == ToggleableState.On) FontWeight.Bold else FontWeight.Normal,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

private fun toggleSelection(viewModel: NotificationCenterViewModel) {
    // A partial (indeterminate) selection falls to Off, so clicking a partly checked box clears
    // the selection instead of selecting everything.
    viewModel.selectAllState.value = when (viewModel.selectAllState.value) {
        ToggleableState.On -> ToggleableState.Off
        ToggleableState.Off -> ToggleableState.On
        else -> ToggleableState.Off
    }
}
