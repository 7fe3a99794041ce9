/*
 * Resets the selection state held by the view model: both selected sets become empty and the
 * select-all toggle is switched off.
 */
package com.weldatra.advodroid.notificationcenter

import androidx.compose.ui.state.ToggleableState
import com.weldatra.advodroid.notificationcenter.models.BottomSheetOption
import kotlinx.coroutines.flow.update

// Clears selected filters, IDs, and select-all state.
class ClearSelectedFiltersAction(private val model: NotificationCenterViewModel) {
    suspend operator fun invoke(availableFilters: List<BottomSheetOption>) {
        // update swaps each set atomically for a fresh empty set, so collectors see the cleared
        // value.
        NotificationCenterViewModel.getSelectedIdsFlowOf(model).update { setOf() }
        NotificationCenterViewModel.getSelectedModelsFlowOf(model).update { setOf() }
        // The toggle is turned off after both sets are emptied, so it agrees with an empty
        // selection.
        model.selectAllState.value = ToggleableState.Off
    }
}
