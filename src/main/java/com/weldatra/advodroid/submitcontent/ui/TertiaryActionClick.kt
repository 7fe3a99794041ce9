package com.weldatra.advodroid.submitcontent.ui

import androidx.compose.runtime.State
import com.weldatra.advodroid.submitcontent.UploadingContentCardClickHandler
import com.weldatra.advodroid.submitcontent.cards.compose.SubmissionInProgressData

internal class TertiaryActionClick(private val cardClickHandler: UploadingContentCardClickHandler?, private val submissionData: State<SubmissionInProgressData>) : Function0<Unit> {
    fun onTertiaryActionClick() {
        if (cardClickHandler != null) {
            // This goes to onRemoveFromUploadingList with the submission data read at click time.
            // A null handler leaves the click ignored.
            cardClickHandler.onRemoveFromUploadingList(submissionData.value)
        }
    }

    override fun invoke() {
        onTertiaryActionClick()
    }
}
