/*
 * Turns a primary action click into a no-argument function, usable as an onClick, that asks the
 * handler to retry the submission.
 */
package com.weldatra.advodroid.submitcontent.ui

import androidx.compose.runtime.State
import com.weldatra.advodroid.submitcontent.UploadingContentCardClickHandler
import com.weldatra.advodroid.submitcontent.cards.compose.SubmissionInProgressData

internal class PrimaryActionClick(private val cardClickHandler: UploadingContentCardClickHandler?, private val submissionData: State<SubmissionInProgressData>) : Function0<Unit> {
    fun onPrimaryActionClick() {
        // A null handler makes the click do nothing, and the state value is read only when the
        // click fires, so the retry gets current data.
        if (cardClickHandler != null) {
            cardClickHandler.onRetry(submissionData.value)
        }
    }

    override fun invoke() {
        onPrimaryActionClick()
    }
}
