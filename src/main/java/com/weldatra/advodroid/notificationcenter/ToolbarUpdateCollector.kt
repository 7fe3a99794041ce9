/*
 * Turns each emitted program into a new toolbar model stored in the view model's pendingFilter.
 * The model is built from the cached program data and the application's toolbar title colour. As a
 * FlowCollector, it runs once for each emission of the flow it collects.
 */
package com.weldatra.advodroid.notificationcenter

import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.model.Program
import com.weldatra.advodroid.notificationcenter.ui.UiStates
import com.weldatra.advodroid.search.models.ToolbarModel
import kotlinx.coroutines.flow.FlowCollector

// Listens for program changes, updates toolbar model.
class ToolbarUpdateCollector(private val model: NotificationCenterViewModel) :
    FlowCollector<Program?> {
    override suspend fun emit(value: Program?) {
        updateToolbar(value)
    }

    private suspend fun updateToolbar(value: Program?) {
        // A null program leaves pendingFilter unchanged.
        value?.let {
            // The emitted program only gates the update; the title and subtitle are read from the
            // view model's program data cache.
            model.pendingFilter.value =
                ToolbarModel(
                    title =
                        if (model.uiState.value != UiStates.ARCHIVED) {
                            NotificationCenterViewModel.getProgramDataCache(model).title
                        } else {
                            null
                        },
                    subtitle =
                        if (model.uiState.value != UiStates.ARCHIVED) {
                            NotificationCenterViewModel.getProgramDataCache(model).subtitle
                        } else {
                            null
                        },
                    textColor = StateManager.getProgramToolbarTitleColor(WeldaTraApplication.getInstance()),
                )
        }
    }
}
