package com.weldatra.advodroid.submitcontent.ui

import com.weldatra.advodroid.submitcontent.UploadingContentCardClickHandler
import com.weldatra.advodroid.submitcontent.cards.compose.SubmissionInProgressData

/**
 * Every callback ignores its data and does nothing, so retry, cancel and card clicks have no
 * effect.
 */
internal class PreviewUploadingContentCardClickHandler : UploadingContentCardClickHandler {
    override fun onRetryClicked(data: SubmissionInProgressData) {
    }

    override fun onCancelClicked(data: SubmissionInProgressData) {
    }

    override fun onCardClicked(data: SubmissionInProgressData) {
    }
}
