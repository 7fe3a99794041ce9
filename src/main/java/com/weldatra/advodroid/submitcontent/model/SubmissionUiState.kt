/*
 * Defines what the submission stats screen renders: view state, refresh flag, stats and colleague
 * post count. SubmissionState is the immutable value that carries it.
 */
package com.weldatra.advodroid.submitcontent.model

import com.weldatra.advodroid.api.model.SubmissionStatsResponse
import com.weldatra.advodroid.explore.ComposableMultiStateView
import com.weldatra.advodroid.ui.RefreshViewUiState

interface SubmissionUiState : ComposableMultiStateView.MultiStateViewUiState, RefreshViewUiState {
    val submissionStats: SubmissionStatsResponse?
    val colleaguesPostsCount: String
    /**
     * error is held only on this class; the interface does not expose it.
     */
    data class SubmissionState(
        override val multistateViewState: ComposableMultiStateView.ViewState,
        val response: SubmissionStatsResponse? = null,
        val error: Int? = null,
        override val refreshState: Boolean  = false,
        override val colleaguesPostsCount: String = ""
    ) : SubmissionUiState {
        /**
         * Exposes the raw response under the interface's name.
         */
        override val submissionStats: SubmissionStatsResponse?
            get() = response
    }
}
