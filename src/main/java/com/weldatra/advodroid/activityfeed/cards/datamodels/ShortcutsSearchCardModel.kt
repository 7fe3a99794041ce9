/*
 * Wraps a feed item as a card model for shortcut search results. Unlike the similar models, it
 * exposes the feed as a public property.
 */
package com.weldatra.advodroid.activityfeed.cards.datamodels

import com.weldatra.advodroid.activityfeed.cards.datamodels.base.BaseCardModel
import com.weldatra.advodroid.api.model.feed.Feed

class ShortcutsSearchCardModel(val feed: Feed) : BaseCardModel() {
    override fun getFeedItem(): Feed = feed
    override fun getCardId(): String = feed.id
    override fun getCardType(): String = feed.type
}
