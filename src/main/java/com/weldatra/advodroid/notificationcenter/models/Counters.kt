/*
 * Groups the counts that Gson reads from JSON by category. The messages and activities fields also
 * accept the singular keys through alternate, and an absent key leaves its field null.
 */
package com.weldatra.advodroid.notificationcenter.models

import com.google.gson.annotations.SerializedName

data class Counters(
    @SerializedName("total_alert") var totalAlert: Int? = null,
    @SerializedName("messages", alternate = ["message"]) var messages: Counts? = null,
    @SerializedName("activities", alternate = ["activity"]) var activities: Counts? = null,
    @SerializedName("archived") var archived: Counts? = null
)
