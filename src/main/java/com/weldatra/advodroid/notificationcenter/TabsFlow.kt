/*
 * Turns the UI state, counters and selected bottom-sheet options into the list of tabs to display,
 * and streams that list to the collector. Before building the tabs it updates two view-model
 * flags, so every new input triple also refreshes filter and search state. COMMON yields a
 * messages tab and an activities tab. MESSAGES, ACTIVITIES and ARCHIVED each yield one tab, and
 * any other state yields an empty list.
 */
package com.weldatra.advodroid.notificationcenter

import com.weldatra.advodroid.R
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.notificationcenter.models.BottomSheetOption
import com.weldatra.advodroid.notificationcenter.models.Counters
import com.weldatra.advodroid.notificationcenter.models.TabItemModel
import com.weldatra.advodroid.notificationcenter.models.buildActionLabels
import com.weldatra.advodroid.notificationcenter.ui.ContentTypes
import com.weldatra.advodroid.notificationcenter.ui.UiStates
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll

class TabsFlow(private val viewModel: NotificationCenterViewModel) {

    suspend operator fun invoke(
        collector: FlowCollector<List<TabItemModel>>,
        triple: Triple<UiStates, Counters, List<BottomSheetOption>>
    ) {
        val uiState = triple.first
        val counters = triple.second
        val bottomSheetData = triple.third

        // filterApplied is true only while the archived view is shown. It is reset to false for
        // every other state.
        viewModel.filterApplied.value = uiState == UiStates.ARCHIVED
        // Search is turned on only when three things hold: the sheet has not been dismissed,
        // requiredActionsCount is above zero, and the view model's current uiState, not the
        // incoming one, is COMMON. For example, a count of 0 turns search off whatever the other
        // two values are.
        viewModel.setSearchActive(
            !viewModel.sheetDismissed.value
                    && viewModel.requiredActionsCount.value > 0
                    && viewModel.uiState.value == UiStates.COMMON
        )

        val flow = when (uiState) {
            // Each tab gets its own mutable list of the selected option types, so
            // buildActionLabels for one tab never shares a list with another. Titles are read from
            // the application's string resources on every invocation, and all tabs share
            // viewModel.notificationsCount.
            UiStates.COMMON -> MutableStateFlow(
                listOf(
                    TabItemModel(
                        ContentTypes.MESSAGES,
                        WeldaTraApplication.getInstance().getString(R.string.messages),
                        counters.buildActionLabels(
                            ContentTypes.MESSAGES,
                            bottomSheetData.map { it.type }.toMutableList()),
                        viewModel.notificationsCount
                    ),
                    TabItemModel(
                        ContentTypes.ACTIVITIES,
                        WeldaTraApplication.getInstance().getString(R.string.activities),
                        counters.buildActionLabels(
                            ContentTypes.ACTIVITIES,
                            bottomSheetData.map { it.type }.toMutableList()),
                        viewModel.notificationsCount
                    )
                )
            )

            UiStates.MESSAGES -> MutableStateFlow(
                listOf(
                    TabItemModel(
                        ContentTypes.MESSAGES,
                        WeldaTraApplication.getInstance().getString(R.string.messages),
                        counters.buildActionLabels(
                            ContentTypes.MESSAGES,
                            bottomSheetData.map { it.type }.toMutableList()),
                        viewModel.notificationsCount
                    )
                )
            )

            UiStates.ACTIVITIES -> MutableStateFlow(
                listOf(
                    TabItemModel(
                        ContentTypes.ACTIVITIES,
                        WeldaTraApplication.getInstance().getString(R.string.activities),
                        counters.buildActionLabels(
                            ContentTypes.ACTIVITIES,
                            bottomSheetData.map { it.type }.toMutableList()),
                        viewModel.notificationsCount
                    )
                )
            )

            UiStates.ARCHIVED -> MutableStateFlow(
                listOf(
                    TabItemModel(
                        ContentTypes.ARCHIVED,
                        WeldaTraApplication.getInstance().getString(R.string.archived),
                        counters.buildActionLabels(
                            ContentTypes.ARCHIVED,
                            bottomSheetData.map { it.type }.toMutableList()),
                        viewModel.notificationsCount
                    )
                )
            )

            else -> MutableStateFlow(emptyList()) // fallback
        }

        // emitAll on a StateFlow never returns, so this invoke suspends until its coroutine is
        // cancelled rather than finishing after one emission.
        collector.emitAll(flow)
    }
}
