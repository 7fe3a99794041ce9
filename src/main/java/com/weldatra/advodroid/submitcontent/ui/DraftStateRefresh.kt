/*
 * Copies the button's current draft flag into a Compose state, so anything reading that state
 * recomposes.
 */
package com.weldatra.advodroid.submitcontent.ui

import androidx.compose.runtime.MutableState

import com.weldatra.advodroid.submitcontent.cards.SubmissionTypeButton

internal suspend fun refreshDraftState(
    draftState: MutableState<Boolean>,
    button: SubmissionTypeButton
) {
    draftState.value = button.hasDraft()
}
