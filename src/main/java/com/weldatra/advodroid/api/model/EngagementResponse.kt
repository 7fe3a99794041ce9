/*
 * Gson maps the "engagements" array into Engagement entries, and the list starts empty when the
 * key is absent.
 */
package com.weldatra.advodroid.api.model

import com.google.gson.annotations.SerializedName

/**
 * The engagements recorded for a share.
 */
data class EngagementResponse(
    @SerializedName("engagements") val engagements: List<Engagement> = emptyList()
) {
    /**
     * Both fields stay null when their keys are missing.
     */
    data class Engagement(
        @SerializedName("id") val id: String? = null,
        @SerializedName("channel") val channel: String? = null
    )
}
