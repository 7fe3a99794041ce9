/*
 * Keeps the state of an in-progress submission card in a StateFlow and changes it in response to
 * upload events. update only schedules the change in the given scope, so reading uiState or jobTag
 * right after calling it may still return the old state.
 */
package com.weldatra.advodroid.submitcontent.cards.compose

import com.weldatra.advodroid.events.UploadingContentEvent
import com.weldatra.advodroid.userprofile.cards.ShortListCardDataModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SubmissionInProgressShortListItemDataModel(
    val viewModelScope: CoroutineScope
) : ShortListCardDataModel() {

    private val _uiState: MutableStateFlow<SubmissionInProgressData> =
        MutableStateFlow(SubmissionInProgressData())

    val uiState: StateFlow<SubmissionInProgressData> = _uiState

    val jobTag: String?
        get() = uiState.value.jobTag

    fun update(event: UploadingContentEvent): SubmissionInProgressShortListItemDataModel {
        // Returns this at once so calls can be chained, before the launched state change has run.
        viewModelScope.launch {
            // The lambda's result replaces the state atomically, and the lambda may run more than
            // once if another update lands at the same time.
            _uiState.update { state ->
                state.copy().update(event)
            }
        }

        return this
    }
}
