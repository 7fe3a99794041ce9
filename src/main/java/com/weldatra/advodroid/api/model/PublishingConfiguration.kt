package com.weldatra.advodroid.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * How content posted to a channel is published: "publish" (at once) or "submit" (for review).
 */
data class PublishingConfiguration(
    @SerializedName("type") val type: String? = null,
    @SerializedName("user_roles") val userRoles: List<String>? = null
) : Serializable
