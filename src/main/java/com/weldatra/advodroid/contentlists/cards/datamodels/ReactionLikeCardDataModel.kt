/*
 * Mutable card model for one like row. Every field defaults to null or 0, and
 * ReactionLikeCardDataModelInitializer fills it from an API reaction and its page metadata.
 */
package com.weldatra.advodroid.contentlists.cards.datamodels

import com.weldatra.advodroid.api.model.ReactionsResponse

data class ReactionLikeCardDataModel(
    var userId: String? = null,
    var userName: String? = null,
    var details: String? = null,
    var position: String? = null,
    var feedItemId: String? = null,
    var contentId: String? = null,
    var reaction: ReactionsResponse.Reaction? = null,
    var randomColor: Int = 0,
    var meta : ReactionsResponse.ReactionInfo? = null
)
