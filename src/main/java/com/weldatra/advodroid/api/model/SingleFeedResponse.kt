package com.weldatra.advodroid.api.model

import com.google.gson.annotations.SerializedName
import com.weldatra.advodroid.api.model.feed.Feed

/**
 * One feed item.
 */
data class SingleFeedResponse(
    @SerializedName("data") val data: Feed? = null
)
