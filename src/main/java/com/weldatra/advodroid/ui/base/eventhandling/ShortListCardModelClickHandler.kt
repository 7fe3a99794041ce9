/*
 * Turns a tap on a short list's see-all link, or on one of its cards, into an analytics event and
 * a launch of ContentListActivity. Both public handlers first ask mEventQueue whether the tap may
 * fire. They then map the short list type to an event name, a content list type and the short list
 * type to pass on, and call trackClick and then openContentList. onSeeAllClick takes the profile
 * id from StateManager, while onCardClick takes it from the card's model. The location given at
 * construction goes with every tracked event.
 */
package com.weldatra.advodroid.ui.base.eventhandling

import android.content.Context
import com.weldatra.advodroid.ApplicationConstants
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.analytics.BehaviorAnalytics
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.contentlists.ContentListActivity
import com.weldatra.advodroid.userprofile.cards.ShortListCardModel
import com.weldatra.advodroid.util.EventQueue

/**
 * Open, so subclasses can reuse the handlers; location is fixed per instance and sent as
 * "location" with each event.
 */
open class ShortListCardModelClickHandler(
    val mCacheManager: CacheManager,
    val mEventQueue: EventQueue,
    val location: String
) {
    /**
     * Builds the ContentListActivity intent from the chosen types and profile, passing null for
     * two arguments and an empty string for another, and starts it from the caller's context.
     */
    private fun openContentList(
        context: Context,
        contentListType: ApplicationConstants.ContentListType,
        shortListType: ApplicationConstants.ShortListType?,
        profileId: String
    ) {
        val intent = ContentListActivity.createIntent(
            context, null, null, contentListType, "", profileId, shortListType
        )
        context.startActivity(intent)
    }

    fun onSeeAllClick(
        context: Context, shortListType: ApplicationConstants.ShortListType
    ) {
        // When the queue declines the tap, the method returns before anything is tracked or
        // opened, so a refused tap has no effect.
        if (!mEventQueue.shouldFire(EventQueue.eventTap)) return
        val event: String
        val contentListType: ApplicationConstants.ContentListType
        // Nullable because the bookmark list is opened without a short list type.
        val shortListType1: ApplicationConstants.ShortListType?

        val profileId = StateManager.getProfileId()
        // Only RECENT, BOOKMARK and the five submission states are handled, and any other type
        // returns with no event and no navigation. For example, PENDING sends
        // "ADV:RecentActivity:seeall" and opens SUBMISSION_SUMMARY with PENDING passed as the
        // short list type, while BOOKMARK sends "ADV:Bookmarks:seeall" and passes null.
        when (shortListType) {
            ApplicationConstants.ShortListType.RECENT -> {
                event = "ADV:RecentActivity:seeall"
                contentListType = ApplicationConstants.ContentListType.RECENT
                shortListType1 = ApplicationConstants.ShortListType.RECENT
            }
            ApplicationConstants.ShortListType.BOOKMARK -> {
                event = "ADV:Bookmarks:seeall"
                contentListType = ApplicationConstants.ContentListType.BOOKMARK
                shortListType1 = null
            }
            ApplicationConstants.ShortListType.PUBLISHED -> {
                event = "ADV:RecentActivity:seeall"
                contentListType = ApplicationConstants.ContentListType.SUBMISSION_SUMMARY
                shortListType1 = ApplicationConstants.ShortListType.PUBLISHED
            }
            ApplicationConstants.ShortListType.PENDING -> {
                event = "ADV:RecentActivity:seeall"
                contentListType = ApplicationConstants.ContentListType.SUBMISSION_SUMMARY
                shortListType1 = ApplicationConstants.ShortListType.PENDING
            }
            ApplicationConstants.ShortListType.ARCHIVED -> {
                event = "ADV:RecentActivity:seeall"
                contentListType = ApplicationConstants.ContentListType.SUBMISSION_SUMMARY
                shortListType1 = ApplicationConstants.ShortListType.ARCHIVED
            }
            ApplicationConstants.ShortListType.SCHEDULED -> {
                event = "ADV:RecentActivity:seeall"
                contentListType = ApplicationConstants.ContentListType.SUBMISSION_SUMMARY
                shortListType1 = ApplicationConstants.ShortListType.SCHEDULED
            }
            ApplicationConstants.ShortListType.DRAFT -> {
                event = "ADV:RecentActivity:seeall"
                contentListType = ApplicationConstants.ContentListType.SUBMISSION_SUMMARY
                shortListType1 = ApplicationConstants.ShortListType.DRAFT
            }
            else -> return
        }
        // Tracking runs before the activity starts, so the event is recorded even if starting the
        // activity then fails.
        trackClick(event, profileId)
        openContentList(
            context, contentListType, shortListType1, profileId
        )
    }

    /**
     * Uses the same gating and mapping as onSeeAllClick, keyed on the card's own type, so a card
     * tap and a see-all tap on the same list send the same event name and open the same list.
     */
    fun onCardClick(context: Context, model: ShortListCardModel) {
        if (!mEventQueue.shouldFire(EventQueue.eventTap)) return
        val event: String
        val contentListType: ApplicationConstants.ContentListType
        val shortListType1: ApplicationConstants.ShortListType?

        when (model.shortListType) {
            ApplicationConstants.ShortListType.RECENT -> {
                event = "ADV:RecentActivity:seeall"
                contentListType = ApplicationConstants.ContentListType.RECENT
                shortListType1 = ApplicationConstants.ShortListType.RECENT
            }
            ApplicationConstants.ShortListType.BOOKMARK -> {
                event = "ADV:Bookmarks:seeall"
                contentListType = ApplicationConstants.ContentListType.BOOKMARK
                shortListType1 = null
            }
            ApplicationConstants.ShortListType.PUBLISHED -> {
                event = "ADV:RecentActivity:seeall"
                contentListType = ApplicationConstants.ContentListType.SUBMISSION_SUMMARY
                shortListType1 = ApplicationConstants.ShortListType.PUBLISHED
            }
            ApplicationConstants.ShortListType.PENDING -> {
                event = "ADV:RecentActivity:seeall"
                contentListType = ApplicationConstants.ContentListType.SUBMISSION_SUMMARY
                shortListType1 = ApplicationConstants.ShortListType.PENDING
            }
            ApplicationConstants.ShortListType.ARCHIVED -> {
                event = "ADV:RecentActivity:seeall"
                contentListType = ApplicationConstants.ContentListType.SUBMISSION_SUMMARY
                shortListType1 = ApplicationConstants.ShortListType.ARCHIVED
            }
            ApplicationConstants.ShortListType.SCHEDULED -> {
                event = "ADV:RecentActivity:seeall"
                contentListType = ApplicationConstants.ContentListType.SUBMISSION_SUMMARY
                shortListType1 = ApplicationConstants.ShortListType.SCHEDULED
            }
            ApplicationConstants.ShortListType.DRAFT -> {
                event = "ADV:RecentActivity:seeall"
                contentListType = ApplicationConstants.ContentListType.SUBMISSION_SUMMARY
                shortListType1 = ApplicationConstants.ShortListType.DRAFT
            }
            else -> return
        }
        // Uses the profile carried by the card rather than StateManager's current one, so a card
        // built for another profile opens that profile's list.
        trackClick(event, model.profileId)
        openContentList(
            context, contentListType, shortListType1, model.profileId
        )
    }

    /**
     * Builds a new analytics payload on each call from the handler's location and the given
     * profile id, and tracks it under the event name.
     */
    private fun trackClick(event: String, profileId: String) {
        BehaviorAnalytics.builder()
            .put("location", location)
            .put("profile_id", profileId)
            .track(event)
    }
}
