/*
 * Holds the avatar fields read from JSON by Gson. Every parameter has a default, so Kotlin emits a
 * no-argument constructor, and absent keys keep these defaults.
 */
package com.weldatra.advodroid.notificationcenter.models

import com.google.gson.annotations.SerializedName

data class Avatar(
    @SerializedName("url") var url: String? = null,
    @SerializedName("alt_text") var altText: String? = null,
    @SerializedName("is_default_avatar") var isDefaultAvatar: Boolean = false,
    @SerializedName("is_square") var isSquare: Boolean = false
)
