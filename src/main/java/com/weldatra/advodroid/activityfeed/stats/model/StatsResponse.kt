package com.weldatra.advodroid.activityfeed.stats.model

import com.google.gson.annotations.SerializedName

/**
 * Answer of `programs/{pid}/feed/{id}/stats`: the statistics of a post, sent to its author only.
 */
data class StatsResponse(
    @SerializedName("stats") val stats: List<Stats> = emptyList()
)
