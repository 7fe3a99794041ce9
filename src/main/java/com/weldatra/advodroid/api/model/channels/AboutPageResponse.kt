package com.weldatra.advodroid.api.model.channels

/**
 * Answer of `programs/{pid}/content_channels/{cid}/mobile_about_page`.
 */
data class AboutPageResponse(val data: AboutPageData? = null)

/**
 * The about page resource: its attributes hold the page.
 */
data class AboutPageData(
    val id: String? = null,
    val type: String? = null,
    val attributes: AboutPageAttributes? = null
)
