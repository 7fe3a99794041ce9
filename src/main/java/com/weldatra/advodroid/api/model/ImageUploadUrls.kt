package com.weldatra.advodroid.api.model

import com.google.gson.annotations.SerializedName

/**
 * A presigned upload [url] for one image and the [publicUrl] it can be read from afterwards.
 */
data class ImageUploadUrls(
    @SerializedName("url") val url: String = "",
    @SerializedName("public_url") val publicUrl: String = ""
)
