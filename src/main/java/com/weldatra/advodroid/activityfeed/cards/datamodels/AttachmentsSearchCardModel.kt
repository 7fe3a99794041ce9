/*
 * Wraps a feed item as a card model for attachment search results. The card id and type are read
 * directly from the wrapped feed's id and type.
 */
package com.weldatra.advodroid.activityfeed.cards.datamodels

import com.weldatra.advodroid.activityfeed.cards.datamodels.base.BaseCardModel
import com.weldatra.advodroid.api.model.feed.Feed

class AttachmentsSearchCardModel(feed: Feed) : BaseCardModel() {
    private val item: Feed = feed
    override fun getFeedItem(): Feed = item
    override fun getCardId(): String = item.id
    override fun getCardType(): String = item.type
}
