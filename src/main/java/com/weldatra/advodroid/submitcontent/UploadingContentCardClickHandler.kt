package com.weldatra.advodroid.submitcontent

import com.weldatra.advodroid.submitcontent.cards.compose.SubmissionInProgressData

/** Taps on the card of an upload in progress. */
interface UploadingContentCardClickHandler {
    fun onCancel(model: SubmissionInProgressData)

    fun onRetry(model: SubmissionInProgressData)

    fun onRemoveFromUploadingList(model: SubmissionInProgressData)
}
