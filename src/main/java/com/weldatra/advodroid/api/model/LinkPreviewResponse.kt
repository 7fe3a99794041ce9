package com.weldatra.advodroid.api.model

import com.google.gson.annotations.SerializedName

/**
 * Preview of a link, or the persisted URL of an uploaded image.
 */
data class LinkPreviewResponse(
    @SerializedName("url") val url: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null
)
