package com.weldatra.advodroid.api.model.channels

import com.google.gson.annotations.SerializedName

/**
 * The channels of a program.
 */
data class ContentChannelsResponse(
    @SerializedName("data") val data: List<ContentChannel> = emptyList()
)
