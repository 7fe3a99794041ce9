/*
 * Turns a click on the whole card into a no-argument function, usable as an onClick, that asks the
 * handler to retry the submission.
 */
package com.weldatra.advodroid.submitcontent.ui

import androidx.compose.runtime.State
import com.weldatra.advodroid.submitcontent.UploadingContentCardClickHandler
import com.weldatra.advodroid.submitcontent.cards.compose.SubmissionInProgressData

internal class CardClickAction(private val cardClickHandler: UploadingContentCardClickHandler?, private val submissionData: State<SubmissionInProgressData>) : Function0<Unit> {
    fun onCardClick() {
        // A null handler makes the click do nothing, and the state value is read only here, so the
        // retry gets the data current at click time.
        if (cardClickHandler != null) {
            cardClickHandler.onRetry(submissionData.value)
        }
    }

    override fun invoke() {
        onCardClick()
    }
}
