package com.weldatra.advodroid.api.model.feed

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * What readers may do with a feed item; null where the item doesn't say, so the program's
 * default applies.
 */
data class PublishSettings(
    @SerializedName("is_shareable") val shareable: Boolean? = null,
    @SerializedName("is_translatable") val translatable: Boolean? = null,
    @SerializedName("is_commentable") val commentable: Boolean? = null
) : Serializable
