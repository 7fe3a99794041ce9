package com.weldatra.advodroid.api.model

import com.google.gson.annotations.SerializedName

/**
 * An invite link to share with friends.
 */
data class InviteFriendsLinkModel(
    @SerializedName("url") val url: String? = null,
    @SerializedName("text") val text: String? = null
)
