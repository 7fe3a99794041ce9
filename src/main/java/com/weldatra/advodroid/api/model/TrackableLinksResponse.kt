package com.weldatra.advodroid.api.model

import com.google.gson.annotations.SerializedName

/**
 * Trackable share links of a content, by channel.
 */
data class TrackableLinksResponse(
    @SerializedName("links") val links: Map<String, String> = emptyMap()
)
