package com.weldatra.advodroid.api.model.search

import com.google.gson.annotations.SerializedName
import com.weldatra.advodroid.api.model.channels.UploadedImageForChannel
import com.weldatra.advodroid.api.model.iaction.Action
import java.io.Serializable

/**
 * A topic (channel) found by search or listed on a feed item.
 */
data class Topic(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("following") val following: Boolean = false,
    @SerializedName("followers_count") val followerCount: Int = 0,
    @SerializedName("cover_image_url") val coverImageUrl: String? = null,
    @SerializedName("use_cover_image") val useCoverImage: Boolean = false,
    @SerializedName("background_color") val backgroundColor: String? = null,
    @SerializedName("uploaded_image") val uploadedImage: UploadedImageForChannel? = null,
    @SerializedName("cropped_background_image_url") val croppedBackgroundImage: String? = null,
    @SerializedName("action") val action: Action? = null
) : Serializable
