/*
 * Gson fills one page of feed items, with optional meta and pagination links.
 */
package com.weldatra.advodroid.api.model

import com.google.gson.annotations.SerializedName
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.api.model.feed.Meta

/**
 * A page of feed items.
 */
class FeedResponse {
    /**
     * Either JSON key fills the list. It starts empty and stays empty when neither key is present.
     */
    @SerializedName(value = "feed_items", alternate = ["data"])
    var feedItems: List<Feed> = emptyList()

    @SerializedName("meta")
    var meta: Meta? = null

    /**
     * Null when the server sends no "links" object.
     */
    @SerializedName("links")
    var links: PaginationLinks? = null
}
