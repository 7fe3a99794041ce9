package com.weldatra.advodroid.api.model

import com.google.gson.annotations.SerializedName

/**
 * Counts of the user's submissions by state.
 */
data class SubmitSummaryResponse(
    @SerializedName("drafts") val drafts: Int = 0,
    @SerializedName("pending") val pending: Int = 0,
    @SerializedName("scheduled") val scheduled: Int = 0,
    @SerializedName("published") val published: Int = 0,
    @SerializedName("archived") val archived: Int = 0
)
