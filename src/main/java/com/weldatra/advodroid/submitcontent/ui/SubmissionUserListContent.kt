/*
 * Draws the empty-state view from the UI state's colleague post count; reading uiState.value makes
 * it recompose when that state changes.
 */
package com.weldatra.advodroid.submitcontent.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.weldatra.advodroid.submitcontent.model.SubmissionUiState

internal class SubmissionUserListContent(
    private val uiState: State<SubmissionUiState>
) {

    @Composable
    internal fun renderUserList() {
        submissionEmptyView(
            colleaguesPostsCount = uiState.value.colleaguesPostsCount
        )
    }
}
