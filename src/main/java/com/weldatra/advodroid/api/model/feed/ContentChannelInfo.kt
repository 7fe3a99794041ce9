package com.weldatra.advodroid.api.model.feed

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A channel a feed item is posted in.
 */
data class ContentChannelInfo(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null
) : Serializable
