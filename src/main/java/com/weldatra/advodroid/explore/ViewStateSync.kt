/*
 * Copies the view state from an observed UI state into a mutable target through
 * ComposableMultiStateView.
 */
package com.weldatra.advodroid.explore

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

private class ViewStateSync<Item>(
    private val viewState: State<ComposableMultiStateView.MultiStateViewUiState>,
    private val target: MutableState<ComposableMultiStateView.ViewState>,
) {
    suspend fun sync() {
        // Each call copies the value that is current at that moment.
        ComposableMultiStateView.setCurrentViewState(
            view = target,
            viewState = viewState.value.viewState,
        )
    }
}
