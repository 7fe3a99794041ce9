package com.weldatra.advodroid.submitcontent.cards

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.submitcontent.SubmitContentType

/** A button of the submit tab that starts a submission of [type]. */
data class SubmissionTypeButton(
    @StringRes val stringRes: Int,
    @DrawableRes val iconRes: Int,
    val type: SubmitContentType,
) {
    /** Only article submissions are kept as drafts on the device. */
    fun hasDraft(): Boolean =
        type == SubmitContentType.ARTICLE && StateManager.getDraftArticleSubmission() != null
}
