/*
 * Receives each view-model state from upstream, converts it with toUiState, and hands the result
 * to the downstream collector.
 */
package com.weldatra.advodroid.activity

import kotlinx.coroutines.flow.FlowCollector

internal class MainActivityViewModelSpecialMapCollector(
    private val collector: FlowCollector<MainActivityUiState>
): FlowCollector<MainActivityViewModelState> {
    override suspend fun emit(value: MainActivityViewModelState) {
        collector.emit(value.toUiState())
    }
}
