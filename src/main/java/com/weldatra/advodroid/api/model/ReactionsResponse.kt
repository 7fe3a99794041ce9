package com.weldatra.advodroid.api.model

import com.google.gson.annotations.SerializedName

/**
 * Answer of `contents/{id}/reactions/like`: a page of reactions and their totals.
 */
class ReactionsResponse {
    @SerializedName("reactions")
    var reactions: List<Reaction> = emptyList()

    @SerializedName(value = "reaction_info", alternate = ["meta"])
    var reactionInfo: ReactionInfo = ReactionInfo()

    /** A reaction of this list; the same as [com.weldatra.advodroid.api.model.Reaction]. */
    class Reaction : com.weldatra.advodroid.api.model.Reaction()

    class ReactionInfo {
        @SerializedName("total")
        var total: Int = 0

        @SerializedName("expanded_reactions")
        var expandedReactions: List<ExpandedReaction>? = null
    }
}
