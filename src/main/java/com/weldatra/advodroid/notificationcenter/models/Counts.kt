package com.weldatra.advodroid.notificationcenter.models

import com.google.gson.annotations.SerializedName

/**
 * Every count is nullable, so null marks a key absent from the response.
 */
data class Counts(
    @SerializedName("unread") var unread: Int? = null,
    @SerializedName("important") var important: Int? = null,
    @SerializedName("action_required") var actionRequired: Int? = null,
    @SerializedName("count" ) var count : Int? = null
)
