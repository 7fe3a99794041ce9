package com.weldatra.advodroid.api.model.channels

import java.io.Serializable

/**
 * Statistics on a topic's about page; names follow the JSON keys.
 */
data class AboutPageStats(
    val created: String? = null,
    val last_updated: String? = null,
    val posts_per_week: Int? = null,
    val follower_count: Int? = null,
    val contributor_count: Int? = null
) : Serializable
