package com.weldatra.advodroid.activityfeed.stats.model

import com.google.gson.annotations.SerializedName

/**
 * One statistic of a post (views, likes, comments ...): its label, its icon and its value.
 */
data class Stats(
    @SerializedName("label") val label: String = "",
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("value") val value: Long = 0
)
