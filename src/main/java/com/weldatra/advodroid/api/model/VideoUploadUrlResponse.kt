package com.weldatra.advodroid.api.model

import com.google.gson.annotations.SerializedName

/**
 * The URL a video is uploaded to.
 */
data class VideoUploadUrlResponse(
    @SerializedName("url") val url: String? = null
)
