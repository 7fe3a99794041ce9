/*
 * Builds a like card model from an API reaction, copying user, item and position fields and
 * choosing the card's avatar color.
 */
package com.weldatra.advodroid.contentlists.cards.datamodelInitializers

import com.weldatra.advodroid.R
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.api.model.ReactionsResponse
import com.weldatra.advodroid.contentlists.cards.datamodels.ReactionLikeCardDataModel
import com.weldatra.advodroid.util.UserUtils
import com.weldatra.advodroid.util.ui.UtilColor

object ReactionLikeCardDataModelInitializer {
    @JvmStatic
    fun createFromReaction(
        reaction: ReactionsResponse.Reaction?,
        defaultColor: Int,
        position: String?,
        contentId: String?,
        feedItemId: String?,
        meta: ReactionsResponse.ReactionInfo?
    ): ReactionLikeCardDataModel? {
        // A null reaction yields null rather than an empty card, so callers must handle a missing
        // result.
        return reaction?.let {
            // The color comes from the reaction's avatar info, parsed with parseColorOrDefault
            // using R.color.grey_30 as its fallback. Only when the avatar info itself is null does
            // the caller's defaultColor apply.
            ReactionLikeCardDataModel(
                userId = it.userId,
                userName = UserUtils.getUserName(it, false),
                details = it.details,
                feedItemId = feedItemId,
                position = position,
                contentId = contentId,
                reaction = it,
                randomColor = it.userAvatarInfo?.let { avatarInfo ->
                    UtilColor.parseColorOrDefault(
                        avatarInfo.color,
                        R.color.grey_30,
                        WeldaTraApplication.getInstance()
                    )
                } ?: defaultColor,
                meta = meta
            )
        }

    }
}
