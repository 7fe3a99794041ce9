/*
 * A no-op UploadingContentCardClickHandler: the retry, cancel and remove-from-list callbacks
 * accept the SubmissionInProgressData and do nothing with it.
 */
package com.weldatra.advodroid.submitcontent.ui

import com.weldatra.advodroid.submitcontent.UploadingContentCardClickHandler
import com.weldatra.advodroid.submitcontent.cards.compose.SubmissionInProgressData

internal class PreviewUploadingContentCardClickHandler : UploadingContentCardClickHandler {
    override fun onRetry(data: SubmissionInProgressData) {
    }

    override fun onCancel(data: SubmissionInProgressData) {
    }

    override fun onRemoveFromUploadingList(data: SubmissionInProgressData) {
    }
}
