package com.weldatra.advodroid.api.model.feed

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Counters of a feed item.
 */
class ReactionCounts : Serializable {
    @SerializedName("likes")
    var likes: Int = 0

    @SerializedName("views")
    var views: Int = 0

    @SerializedName("bookmarks")
    var bookmarks: Int = 0
}
