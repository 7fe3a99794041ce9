package com.weldatra.advodroid.api.model.channels

import java.io.Serializable

/**
 * The about page of a topic; names follow the JSON keys.
 */
data class AboutPageAttributes(
    val topic_name: String? = null,
    val preview_content: String? = null,
    val about_page_url: String? = null,
    val topic_statistics: AboutPageStats? = null
) : Serializable
