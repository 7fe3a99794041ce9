package com.weldatra.advodroid.submitcontent.cards.compose

import com.weldatra.advodroid.ApplicationConstants.SubmissionState
import com.weldatra.advodroid.events.UploadingContentEvent
import com.weldatra.advodroid.submitcontent.SubmitContentType

/**
 * What the card of one upload in progress shows, updated from the workers' [UploadingContentEvent]s.
 */
data class SubmissionInProgressData(
    val jobTag: String = "",
    val filePath: String? = null,
    val url: String? = null,
    val title: String? = null,
    val submitContentType: SubmitContentType = SubmitContentType.UNKNOWN,
    val submissionState: SubmissionState? = null,
    val progress: Float = 0f,
    val isError: Boolean = false,
    val isRepeatable: Boolean = false,
    val errorMessage: String? = null,
    val isPending: Boolean = false,
) {
    val displayProgress: String
        get() = "${(progress.takeIf { !it.isNaN() }?.coerceIn(0f, 1f) ?: 0f).times(100).toInt()}%"

    /**
     * An event with a message reports a failure (retriable when featured); the byte counts of the
     * timing form (total, done) give the progress.
     */
    fun update(event: UploadingContentEvent): SubmissionInProgressData {
        val failed = !event.isMessageBlank
        return copy(
            jobTag = event.jobTag,
            filePath = event.path?.takeIf { it.isNotEmpty() } ?: filePath,
            title = event.title ?: title,
            submitContentType = event.type ?: submitContentType,
            submissionState = event.state ?: submissionState,
            progress = if (event.startTime > 0) event.endTime.toFloat() / event.startTime else progress,
            isError = failed,
            isRepeatable = failed && event.featured,
            errorMessage = if (failed) event.message else null,
            isPending = event.pending,
        )
    }
}
