package com.weldatra.advodroid.ui.common

import com.weldatra.advodroid.activityfeed.cards.datamodels.base.BaseCardModel
import com.weldatra.advodroid.api.model.feed.Feed

/**
 * A feed card holding a TLC list. Its position, location, tab id and feed object id are kept in
 * the header, subtitle, footer and description fields and tracked with every tap.
 */
class TlcCardDataModel(
    val tlcData: SCTLCDataModel?,
    private val feed: Feed,
) : BaseCardModel() {

    override fun getCardId(): String = feed.id

    override fun getCardType(): String = feed.type

    override fun getFeedItem(): Feed = feed

    /** The card's tracking fields that are set. */
    val trackingInfo: MutableMap<String, String>
        get() {
            val info = LinkedHashMap<String, String>()
            headerText?.let { info["position"] = it }
            subtitle?.let { info["location"] = it }
            footerText?.let { info["tab_id"] = it }
            description?.let { info["feed_object_id"] = it }
            return info
        }

    /** The hub type the card's own tap reports: the feed item's type. */
    val clickAction: String
        get() = feed.type ?: ""
}
