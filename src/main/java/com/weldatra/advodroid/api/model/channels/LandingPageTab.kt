package com.weldatra.advodroid.api.model.channels

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A tab of a channel's landing page: its title and the feed filter it shows.
 */
data class LandingPageTab(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("filter_type") val filterType: String? = null
) : Serializable
