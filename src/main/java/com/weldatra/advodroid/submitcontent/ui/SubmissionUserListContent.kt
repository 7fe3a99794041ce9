package com.weldatra.advodroid.submitcontent.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.weldatra.advodroid.submitcontent.model.SubmissionUiState

internal class SubmissionUserListContent(
    private val uiState: State<SubmissionUiState>
) {

    @Composable
    internal fun renderUserList() {
        // Nothing is rendered while submissionStats is null. The user view appears only once stats
        // exist.
        uiState.value.submissionStats?.let {
            val user = it.user
            user?.let { users -> submissionContentView(statsList = users) }
        }
    }
}
