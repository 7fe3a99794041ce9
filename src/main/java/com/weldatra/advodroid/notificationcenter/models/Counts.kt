/*
 * Holds the counts for one category, each of them nullable so that a missing key can be told apart
 * from zero.
 */
package com.weldatra.advodroid.notificationcenter.models

import com.google.gson.annotations.SerializedName

data class Counts(
    @SerializedName("unread") val unread: Int? = null,
    @SerializedName("important") val important: Int? = null,
    @SerializedName("action_required") val actionRequired: Int? = null,
    @SerializedName("count" ) val count : Int? = null
)
