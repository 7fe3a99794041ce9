package com.weldatra.advodroid.api.model.feed

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * What readers may do with a feed item.
 */
data class PublishSettings(
    @SerializedName("is_shareable") val isShareable: Boolean = false,
    @SerializedName("is_translatable") val isTranslatable: Boolean = false,
    @SerializedName("is_commentable") val isCommentable: Boolean = false
) : Serializable
