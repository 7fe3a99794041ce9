/*
 * Exposes a flow of view-model state as a flow of UI state, converting each value only while it is
 * being collected.
 */
package com.weldatra.advodroid.activity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MainActivityViewModelSpecialMap(
    private val flow: Flow<MainActivityViewModelState>
): Flow<MainActivityUiState> {
    override suspend fun collect(collector: FlowCollector<MainActivityUiState>) {
        // Each collect call starts a new collection of the upstream flow, with a fresh wrapping
        // collector.
        flow.collect(MainActivityViewModelSpecialMapCollector(collector))
    }
}
