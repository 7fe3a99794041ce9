package com.weldatra.advodroid.api.model.channels

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The image uploaded for a channel.
 */
data class UploadedImageForChannel(
    @SerializedName("url") val url: String? = null,
    @SerializedName("alt_text") val altText: String? = null
) : Serializable
