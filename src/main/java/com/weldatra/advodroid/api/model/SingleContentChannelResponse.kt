package com.weldatra.advodroid.api.model

import com.google.gson.annotations.SerializedName
import com.weldatra.advodroid.api.model.channels.ContentChannel

/**
 * One channel, e.g. after following or unfollowing it.
 */
data class SingleContentChannelResponse(
    @SerializedName("data") val data: ContentChannel? = null
)
