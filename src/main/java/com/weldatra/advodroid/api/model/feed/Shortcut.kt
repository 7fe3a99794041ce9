package com.weldatra.advodroid.api.model.feed

import com.google.gson.annotations.SerializedName
import com.weldatra.advodroid.api.model.iaction.Action
import java.io.Serializable

/**
 * A shortcut listed on a feed item.
 */
data class Shortcut(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("icon_url") val iconUrl: String? = null,
    @SerializedName("action") val action: Action? = null
) : Serializable
