/*
 * Draws a stored composable, then reports the current view state to the view's listener.
 */
package com.weldatra.advodroid.explore

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class ViewStateRenderer(
    private val content: @Composable () -> Unit,
    private val view: ComposableMultiStateView,
    private val state: MutableState<ComposableMultiStateView.ViewState>,
) {
    @Composable
    fun renderViewState(
        scope: AnimatedContentScope,
        viewState: ComposableMultiStateView.ViewState,
    ) {
        content()
        // Reports the state holder's value, not the viewState argument, and the safe call skips
        // reporting when no listener is set.
        view.stateChangedListener?.onStateChanged(ComposableMultiStateView.getCurrentViewState(state))
    }
}
