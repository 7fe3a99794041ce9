package com.weldatra.advodroid.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A user's reaction to a content: who reacted, with what, and a short description of the user.
 */
open class Reaction : Serializable {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("user_id")
    var userId: String? = null

    @SerializedName("user_name")
    var userName: String? = null

    @SerializedName("details")
    var details: String? = null

    @SerializedName("avatar")
    var userAvatarInfo: AvatarInfo? = null

    @SerializedName("emoji")
    var emoji: String? = null

    @SerializedName("expanded_reaction_id")
    var expandedReactionId: String? = null
}
