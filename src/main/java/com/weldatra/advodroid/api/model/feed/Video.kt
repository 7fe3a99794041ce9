package com.weldatra.advodroid.api.model.feed

import java.io.Serializable

/**
 * The video of a feed item; names follow the JSON keys.
 */
data class Video(
    val url: String? = null,
    val source_type: String? = null,
    val embed_html: String? = null,
    val thumbnail_url: String? = null
) : Serializable
