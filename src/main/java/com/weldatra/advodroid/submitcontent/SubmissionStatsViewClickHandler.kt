package com.weldatra.advodroid.submitcontent

import android.content.Context
import com.weldatra.advodroid.ApplicationConstants
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.submitcontent.cards.SubmissionTypeButton

/** Taps on the submit tab: a type button, a shortlist's "see all", a listed post. */
interface SubmissionStatsViewClickHandler {
    fun onTypeButtonClick(button: SubmissionTypeButton)

    fun onSeeAllClick(context: Context, itemType: ApplicationConstants.ShortListType)

    fun onFeedItemClick(feedItem: Feed, index: Int)
}
