package com.weldatra.advodroid.userprofile.data

import com.google.gson.annotations.SerializedName
import com.weldatra.advodroid.api.model.AvatarInfo

/**
 * The person part of a profile: name, bio, avatar, the editable fields, visibility, and what the
 * user may publish in the program.
 */
data class Profile(
    @SerializedName("id") var id: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("bio") var bio: String? = null,
    @SerializedName("avatarInfo") var avatarInfo: AvatarInfo? = null,
    @SerializedName("fields") var fields: List<Field>? = null,
    @SerializedName("isPublic") var isPublic: Boolean? = null,
    @SerializedName("isPrivate") var isPrivate: Boolean? = null,
    @SerializedName("isIdentityConfirmationRequired") var isIdentityConfirmationRequired: Boolean? = null,
    @SerializedName("userRole") var userRole: String? = null,
    @SerializedName("publishingConfiguration") var publishingConfiguration: PublishingConfiguration? = null
) {
    /**
     * What the user may do with content in the program: its content settings, the channels it
     * contributes to, and the content types it may create and edit.
     */
    data class PublishingConfiguration(
        @SerializedName("contentSettings") var contentSettings: List<String>? = null,
        @SerializedName("contributorChannels") var contributorChannels: List<String>? = null,
        @SerializedName("createContentConfig") var createContentConfig: List<String>? = null,
        @SerializedName("editContentConfig") var editContentConfig: List<String>? = null
    )
}
