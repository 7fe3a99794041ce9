/*
 * Draws the user stats list from the current UI state. Nothing is drawn when the stats or their
 * user list is null. Reading uiState.value makes it recompose on change.
 */
package com.weldatra.advodroid.submitcontent.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.weldatra.advodroid.submitcontent.model.SubmissionUiState

internal class SubmissionStatsCountContent(
    private val uiState: State<SubmissionUiState>
) {

    @Composable
    internal fun renderStats() {
        uiState.value.submissionStats?.let {
            val user = it.user
            user?.let { users -> submissionContentView(statsList = users) }
        }
    }
}
