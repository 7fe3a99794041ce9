package com.weldatra.advodroid.userprofile.cards

import com.weldatra.advodroid.ApplicationConstants.ShortListType
import com.weldatra.advodroid.BR
import com.weldatra.advodroid.R
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.ui.base.eventhandling.BaseArticleCardClickHandler
import com.weldatra.advodroid.userprofile.cards.datamodels.base.BaseUserProfileCardModel
import java.util.Locale

/**
 * A profile card listing a few feed items of one kind (recent activity, bookmarks, submissions
 * ...) for the profile of profileId. enabled true shows the card's empty state.
 */
class ShortListCardModel(
    type: ShortListType,
    val clickHandler: BaseArticleCardClickHandler?,
    val profileId: String,
    val location: String?
) : BaseUserProfileCardModel() {

    private val feedItems = ArrayList<ShortListCardDataModel>()

    init {
        shortListType = type
        userId = profileId
    }

    val titleDataModel: ShortListCardTitleDataModel
        get() = createTitleDataModel(shortListType)

    /** The cards of the feed items shown, in order. */
    fun items(): List<ShortListCardDataModel> = feedItems

    /**
     * Feeds are turned into cards for this card's type and location; cards given as such are kept.
     * Null clears the list.
     */
    fun setFeedItems(items: List<*>?) {
        feedItems.clear()
        items?.forEach { item ->
            when (item) {
                is ShortListCardDataModel -> feedItems.add(item)
                is Feed -> feedItems.addAll(
                    ShortListCardDataModelInitializer.createModels(listOf(item), shortListType, location ?: "")
                )
            }
        }
        notifyPropertyChanged(BR.items)
    }

    companion object {
        /**
         * The title of an item: the name of the source it came from, upper-cased; a note, which
         * has no source, is titled "NOTE".
         */
        @JvmStatic
        fun getFeedTitle(feed: Feed): String {
            val source = feed.sourceName
            return if (source.isNullOrBlank()) {
                if ("content_message".equals(feed.type, ignoreCase = true))
                    WeldaTraApplication.instance.getString(R.string.note).uppercase(Locale.getDefault())
                else ""
            } else source.uppercase(Locale.getDefault())
        }

        /**
         * Marks an unpublished draft after its title; nothing for other items or an empty title.
         */
        @JvmStatic
        fun getTitleSuffix(feed: Feed, title: String): String {
            val isDraft = "draft_in_progress".equals(feed.attributes?.publicationState, ignoreCase = true)
            if (!isDraft) return ""
            val draft = WeldaTraApplication.instance.getString(R.string.status_draft)
                .uppercase(Locale.getDefault())
            return if (title.isBlank()) draft else " · $draft"
        }

        @JvmStatic
        fun createTitleDataModel(type: ShortListType?): ShortListCardTitleDataModel = when (type) {
            ShortListType.RECENT -> ShortListCardTitleDataModel(R.drawable.ic_history, R.string.recent_activity, true)
            ShortListType.BOOKMARK -> ShortListCardTitleDataModel(R.drawable.ic_bookmark_fill, R.string.bookmarks, true)
            ShortListType.FOLLOWING -> ShortListCardTitleDataModel(R.drawable.ic_outline_group, R.string.following, false)
            ShortListType.DRAFT -> ShortListCardTitleDataModel(R.drawable.round_notes_24, R.string.drafts, true)
            ShortListType.DRAFT_IN_PROGRESS -> ShortListCardTitleDataModel(R.drawable.round_notes_24, R.string.drafts, false)
            ShortListType.PUBLISHED -> ShortListCardTitleDataModel(R.drawable.ic_check_circle, R.string.status_published, true)
            ShortListType.PENDING ->
                ShortListCardTitleDataModel(R.drawable.ic_action_required, R.string.status_post_pending_approval, true)
            ShortListType.SCHEDULED -> ShortListCardTitleDataModel(R.drawable.ic_history, R.string.status_scheduled, true)
            ShortListType.ARCHIVED -> ShortListCardTitleDataModel(R.drawable.ic_archive, R.string.archived, true)
            ShortListType.UPLOAD_IN_PROGRESS ->
                ShortListCardTitleDataModel(R.drawable.ic_post_article, R.string.work_in_progress, false)
            else -> ShortListCardTitleDataModel(R.drawable.ic_vector_profile, R.string.recent_activity, false)
        }
    }
}
