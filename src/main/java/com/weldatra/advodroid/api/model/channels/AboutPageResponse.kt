package com.weldatra.advodroid.api.model.channels

/**
 * Answer of `programs/{pid}/content_channels/{cid}/mobile_about_page`.
 */
data class AboutPageResponse(val data: AboutPageAttributes? = null)
