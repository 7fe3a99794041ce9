package com.weldatra.advodroid.api.model.feed

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One shareable image of a feed item.
 */
data class ImageUrl(
    @SerializedName("url") val url: String? = null,
    @SerializedName("width") val width: Int? = null,
    @SerializedName("height") val height: Int? = null
) : Serializable
