/*
 * Holds paging data and counters for a list response. When their keys are absent, totalResults
 * starts at 0 and counts at an empty Counters rather than null, unlike the other fields.
 */
package com.weldatra.advodroid.notificationcenter.models

import com.google.gson.annotations.SerializedName

data class Meta(
    @SerializedName("page")
    var page : Int? = null,
    @SerializedName("perPage")
    var perPage : Int? = null,
    @SerializedName("totalPages")
    var totalPages : Int? = null,
    @SerializedName("totalResults")
    var totalResults : Int = 0,
    @SerializedName("counts")
    var counts : Counters? = Counters()
)
