package com.weldatra.advodroid.api.model.feed

import com.google.gson.annotations.SerializedName
import com.weldatra.advodroid.api.model.iaction.Action
import java.io.Serializable

/**
 * A document of a document repository listed on a feed item.
 */
data class Document(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("author") val author: String? = null,
    @SerializedName("date") val date: String? = null,
    @SerializedName("image") val image: String? = null,
    @SerializedName("action") val action: Action? = null
) : Serializable
