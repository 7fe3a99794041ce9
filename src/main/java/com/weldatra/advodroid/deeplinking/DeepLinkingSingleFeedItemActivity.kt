/*
 * Passes a feed item through an intent as JSON. createIntent serializes it along with the list
 * name, and onCreate reads it back, hands it to DisplayFeedItemHelper and closes the activity.
 */
package com.weldatra.advodroid.deeplinking

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.activityfeed.DisplayFeedItemHelper
import com.weldatra.advodroid.util.network.JsonUtil
import dagger.hilt.android.AndroidEntryPoint
import org.apache.commons.lang3.StringUtils

/**
 * Opens one feed item (a "content_message") as deep-linked content of the given list.
 */
@AndroidEntryPoint(DeepLinkingActivity::class)
class DeepLinkingSingleFeedItemActivity : Hilt_DeepLinkingSingleFeedItemActivity() {

    companion object {
        private const val EXTRA_FEED = "extra_feed_item"
        private const val EXTRA_LIST_NAME = "extra_list_name"

        @JvmStatic
        fun createIntent(activity: Activity?, feed: Feed?, listName: String?): Intent =
            Intent(activity, DeepLinkingSingleFeedItemActivity::class.java)
                .putExtra(EXTRA_FEED, JsonUtil.toJson(feed))
                .putExtra(EXTRA_LIST_NAME, listName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When fromJson gives null, nothing is displayed, but the activity still finishes.
        val feed = JsonUtil.fromJson(intent.getStringExtra(EXTRA_FEED), Feed::class.java)
        if (feed != null) {
            // The second-to-last argument is true when the item's link URL is null or empty, per
            // StringUtils.isEmpty.
            DisplayFeedItemHelper.displayFeedItem(
                this,
                "DEEPLINK_VIEW",
                0,
                feed,
                "",
                false,
                StateManager.getProfileId(),
                intent.getStringExtra(EXTRA_LIST_NAME) ?: "",
                StringUtils.isEmpty(feed.getLinkUrl()),
                0
            )
        }
        // Finishing in every case keeps this activity off the back stack; it sets no content view
        // of its own.
        finish()
    }
}
