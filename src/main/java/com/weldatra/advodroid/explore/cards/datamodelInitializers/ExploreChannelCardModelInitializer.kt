package com.weldatra.advodroid.explore.cards.datamodelInitializers

import com.weldatra.advodroid.api.model.channels.ContentChannel
import com.weldatra.advodroid.explore.cards.datamodels.ExploreChannelCardModel

/**
 * Builds the explore card of a channel: its name as label, its follower count, and selected when
 * the user follows it. A channel without an id gives no card.
 */
object ExploreChannelCardModelInitializer {

    @JvmStatic
    fun create(
        channel: ContentChannel?,
        location: String,
        position: String,
        profileId: String
    ): ExploreChannelCardModel? {
        val channelId = channel?.id
        if (channel == null || channelId.isNullOrBlank()) {
            return null
        }
        return ExploreChannelCardModel(channelId, location, position, profileId, channel).apply {
            label = channel.name
            count = channel.followerCount
            isSelected = channel.isFollowingChannel
        }
    }
}
