/*
 * Lazily maps a flow of likes view-model states into UI states: each collect subscribes to the
 * source through a LikesUiStateCollector.
 */
package com.weldatra.advodroid.contentlists

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LikesListUiStateFlow(
    private val source: Flow<LikesListViewModel.LikesViewModelState>
) : Flow<LikesListViewModel.LikesListUiState> {
    override suspend fun collect(
        collector: FlowCollector<LikesListViewModel.LikesListUiState>
    ) {
        source.collect(LikesUiStateCollector(collector))
    }
}
