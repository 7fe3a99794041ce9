package com.weldatra.advodroid.api.model

import com.google.gson.annotations.SerializedName

/**
 * The user's submission counts by state ([user]) and the program-wide entries ([program]).
 */
data class SubmissionStatsResponse(
    @SerializedName("user") val user: List<User>? = null,
    @SerializedName("program") val program: List<User>? = null
) {
    data class User(
        @SerializedName("state") val state: String = "",
        @SerializedName("count") override val count: Int = 0,
        @SerializedName("description") override val description: String = ""
    ) : com.weldatra.advodroid.submitcontent.cards.SubmissionStatsCardDataModel
}
