package com.weldatra.advodroid.api.model

import com.google.gson.annotations.SerializedName

/**
 * Answer of `submissions/multi_image_upload_urls`: one entry per requested path, in order.
 */
data class ImageUploadUrlResponse(
    @SerializedName("urls") val urls: List<ImageUploadUrls> = emptyList()
)
