package com.weldatra.advodroid.ui.common.overflowmenu.fragments

import com.weldatra.advodroid.activityfeed.stats.model.Stats
import com.weldatra.advodroid.api.model.ReactionsResponse
import com.weldatra.advodroid.api.model.feed.ContentChannelInfo
import com.weldatra.advodroid.userprofile.SessionManager
import com.weldatra.advodroid.util.Util

/**
 * The post details sheet: what the post allows (edit, share, like, flag), its source line, its
 * channels, its stats for the author and its likes, and the requests under way. A like or stats
 * request starts only while no stats load is under way (idle): the sheet asks for likes, then stats.
 */
data class PostDetailsViewModelState(
    val showEditButton: Boolean = false,
    val showShareButton: Boolean = false,
    val content: PostDetailsUi? = null,
    val channelAttribution: String? = null,
    val contentChannelInfo: List<ContentChannelInfo>? = null,
    val isBookmarked: Boolean = false,
    val isLiked: Boolean = false,
    val isFlagged: Boolean = false,
    val isAuthor: Boolean = false,
    val showPositiveContent: Boolean = false,
    val isPublished: Boolean = false,
    val showLikeButton: Boolean = false,
    val isShareEnabled: Boolean = false,
    val isLiking: Boolean = false,
    val isStatsLoading: Boolean = false,
    val stats: List<Stats> = emptyList(),
    val likeMutation: ReactionsResponse? = null,
    val isFlagging: Boolean = false,
    val flagResponseReceived: Boolean = false,
    val flagRequestFailed: Boolean = false
) {
    val isIdle: Boolean
        get() = !isStatsLoading

    val isEditable: Boolean
        get() = showEditButton

    /** A post that may be shared out of the program is public; others are internal only. */
    val isPublic: Boolean
        get() = showShareButton

    val postDetails: PostDetailsUi?
        get() = content

    /** The author sees the post's stats. */
    val showStats: Boolean
        get() = isAuthor

    val categories: List<ContentChannelInfo>?
        get() = contentChannelInfo

    val description: String
        get() = channelAttribution ?: ""

    /** Guests see channels and likes locked. */
    val isGuestMode: Boolean
        get() = Util.isGuest()

    /** Users who have not finished their registration see them locked too. */
    val isRegistering: Boolean
        get() = SessionManager.isRegistering(null)

    val hasLikes: Boolean
        get() = showLikeButton && isPublished

    val reactions: ReactionsResponse?
        get() = likeMutation

    /** Published posts can be reported, once. */
    val canFlag: Boolean
        get() = isPublished && !flagResponseReceived

    val canCopyLink: Boolean
        get() = isShareEnabled && isPublished

    fun toUiState(): PostDetailsViewModelState = this
}
