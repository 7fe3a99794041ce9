/*
 * Holds one channel card's data for the explore screen: identifiers and content fixed at
 * construction, plus display state that callers change in place. The follower text picks a plural
 * resource according to a global feature flag.
 */
package com.weldatra.advodroid.explore.cards.datamodels

import android.content.Context
import com.weldatra.advodroid.R
import com.weldatra.advodroid.api.model.channels.ContentChannel
import com.weldatra.advodroid.cache.CacheManager

class ExploreChannelCardModel(
    val channelId: String,
    val location: String,
    val position: String,
    val profileId: String,
    val contentChannel: ContentChannel,
) {
    var label: String? = null
    var count: Int = 0
    var isExpanded: Boolean = false
    var isSelected: Boolean = false

    fun getFollowersText(context: Context, count: Int): String {
        // The count parameter, not the count field, selects the plural form and fills the format
        // argument.
        return if (isFollowing()) {
            context.resources.getQuantityString(
                R.plurals.followed,
                count,
                count
            )
        } else {
            context.resources.getQuantityString(
                R.plurals.follower,
                count,
                count
            )
        }
    }

    /**
     * Reads an app-wide feature flag, so every card gives the same answer whatever its channel.
     */
    fun isFollowing() = CacheManager
        .instance
        .featureFlagCacheManager
        .isChannelsToTopicsEnabled

}
