package com.weldatra.advodroid.notificationcenter.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import com.weldatra.advodroid.notificationcenter.NotificationCenterViewModel

/**
 * The inbox's bottom sheet of the type the view model holds: the label filters (checked ones are
 * the filters applied) or the bulk actions. Closing or applying hides the sheet; a list handed
 * back becomes the filters the search runs with. The rows are rebuilt when the list shown
 * ([uiState]) changes.
 */
@Composable
internal fun bottomSheetContent(
    viewModel: NotificationCenterViewModel,
    context: Context,
    uiState: State<UiStates>
) {
    val type = viewModel.bottomSheetType ?: return
    val checkedOptions by viewModel.bottomSheetOptions.collectAsState()
    val options = remember(type, uiState.value) { viewModel.buildSheetOptions(type, context) }
    GetBottomSheetForType(type, checkedOptions, options) { list ->
        viewModel.showBottomSheet(false, null)
        if (list != null) {
            viewModel.setSearchResults(list)
        }
    }
}
