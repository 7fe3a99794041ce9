/*
 * Mutable holder that the view model edits, then snapshots into an immutable UI state. It starts
 * in loading.
 */
package com.weldatra.advodroid.submitcontent.model

import com.weldatra.advodroid.api.model.SubmissionStatsResponse
import com.weldatra.advodroid.explore.ComposableMultiStateView

data class SubmissionViewModelState(
    var multistateViewState: ComposableMultiStateView.ViewState = ComposableMultiStateView.ViewState.VIEW_STATE_LOADING,
    var response: SubmissionStatsResponse? = null,
    var refreshState: Boolean = false,
    var colleaguesPostsCount: String ="",
) {
    /**
     * error is not held here, so every snapshot carries the default null error.
     */
    fun toUiState(): SubmissionUiState = SubmissionUiState.SubmissionState(
        multistateViewState,
        response,
        refreshState = refreshState,
        colleaguesPostsCount = colleaguesPostsCount
    )
}
