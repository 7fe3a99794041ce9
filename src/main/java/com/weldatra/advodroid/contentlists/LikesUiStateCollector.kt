/*
 * Wraps a downstream collector so that each view-model state it receives is converted with
 * toUiState and forwarded in order.
 */
package com.weldatra.advodroid.contentlists

import kotlinx.coroutines.flow.FlowCollector

class LikesUiStateCollector(
    private val collector: FlowCollector<LikesListViewModel.LikesListUiState>
) : FlowCollector<LikesListViewModel.LikesViewModelState> {
    override suspend fun emit(value: LikesListViewModel.LikesViewModelState) {
        collector.emit(value.toUiState())
    }
}
