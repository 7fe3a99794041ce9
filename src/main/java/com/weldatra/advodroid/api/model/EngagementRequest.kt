package com.weldatra.advodroid.api.model

import com.google.gson.annotations.SerializedName

/**
 * A share of a content to a channel (social network), sent to `contents/{id}/engagements`.
 */
data class EngagementRequest(
    @SerializedName("program") val program: String? = null,
    @SerializedName("channel") val channel: String? = null,
    @SerializedName("engagement_type") val engagementType: String? = "share"
)
