/*
 * Gson model of a feed item's like, view and bookmark counts; a count whose key is missing stays
 * 0.
 */
package com.weldatra.advodroid.api.model.feed

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Counters of a feed item.
 */
class ReactionCounts(
    @SerializedName("likes")
    var likes: Int = 0
) : Serializable {
    @SerializedName("views")
    var views: Int = 0

    @SerializedName("bookmarks")
    var bookmarks: Int = 0
}
