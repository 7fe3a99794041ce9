/*
 * Sends content, channel, profile and settings events through BehaviorAnalytics.builder. Methods
 * that take a FeedTrackEvent copy its set fields through toProperties and track them under its
 * event name. Some of these first write location or error fields into the caller's event, so that
 * object is changed. The other methods build properties from their arguments under fixed ADV event
 * names, and many members only delegate to track.
 */
package com.weldatra.advodroid.analytics.tracking

import com.weldatra.advodroid.analytics.BehaviorAnalytics
import com.weldatra.advodroid.api.base.ApiErrorResponse

/**
 * Tracking of content, channel, profile and settings events. Events built as FeedTrackEvent are
 * tracked under their own event name with their properties.
 */
object CommonTrackingUtil {

    private const val PERSONAL_PROFILE = "personal_profile"
    private const val USER_PROFILE = "user_profile"

    /**
     * Tracks [event] under its event name; an event without a name is not tracked.
     */
    @JvmStatic
    fun track(event: FeedTrackEvent?) {
        // A null event, or one whose name is null, empty or only whitespace, is dropped without
        // tracking.
        if (event == null) return
        val name = event.eventName
        if (name.isNullOrBlank()) return
        BehaviorAnalytics.builder().putAll(event.toProperties()).track(name)
    }

    @JvmStatic
    fun track(eventName: String) = BehaviorAnalytics.trackEvent(eventName)

    @JvmStatic
    fun trackEvent(event: FeedTrackEvent?) = track(event)

    @JvmStatic
    fun trackEvent(eventName: String) = track(eventName)

    @JvmStatic
    fun trackFeedEvent(event: FeedTrackEvent?) = track(event)

    @JvmStatic
    fun trackTopicEvent(event: FeedTrackEvent?) = track(event)

    @JvmStatic
    fun trackChannelView(event: FeedTrackEvent?) = track(event)

    @JvmStatic
    fun trackAction(eventName: String) = track(eventName)

    /**
     * Tracks a channel card tap; [prefix] (e.g. "home - ") is put before the channel's location.
     */
    @JvmStatic
    fun trackChannelEvent(event: FeedTrackEvent?, prefix: String?) {
        if (event == null) return
        // The event is changed in place: prefix "home - " with location "feed" gives "home -
        // feed". A null prefix or location counts as empty, so the location is never null
        // afterwards, and each call on the same event prepends the prefix again.
        event.setLocation((prefix ?: "") + (event.location ?: ""))
        track(event)
    }

    /**
     * A content card came into view; content already viewed is reported as such.
     */
    @JvmStatic
    fun trackContentView(event: FeedTrackEvent?, isViewed: Boolean) {
        if (event == null) return
        // Unlike track, a blank but non-null name is still tracked; only a null name drops the
        // event. "viewed" is put after the event's own properties.
        val name = event.eventName ?: return
        BehaviorAnalytics.builder().putAll(event.toProperties()).put("viewed", isViewed).track(name)
    }

    /**
     * Adds the API error of [error] to [event] and tracks it as "<event name>:api".
     */
    @JvmStatic
    fun trackApiError(event: FeedTrackEvent?, error: ApiErrorResponse?) {
        if (event == null || error == null) return
        // The error fields are written into the caller's event before the name check, so they stay
        // set even when nothing is tracked.
        event.setErrorCode(error.statusCode)
        // Uses the first parsed error's message when the body had an errors list, otherwise the
        // exception message, which is often the raw body.
        event.setErrorMessage(if (error.hasErrors()) error.errors[0].message else error.message)
        val name = event.eventName ?: return
        // An event named "ADV:Feed:load" is tracked as "ADV:Feed:load:api".
        BehaviorAnalytics.builder().putAll(event.toProperties()).track("$name:api")
    }

    @JvmStatic
    fun trackError(eventName: String, location: String?, position: String?, message: String?) {
        BehaviorAnalytics.builder()
            .put("location", location)
            .put("position", position)
            .put("error_message", message)
            .track(eventName)
    }

    @JvmStatic
    fun trackErrorEvent(screenName: String?, userId: String?) {
        BehaviorAnalytics.builder().put("location", screenName).put("profile_id", userId)
            .track("ADV:Profile:Edit:Public:error")
    }

    @JvmStatic
    fun trackPrivateProfileError(screenName: String?, userId: String?) {
        BehaviorAnalytics.builder().put("location", screenName).put("profile_id", userId)
            .track("ADV:Profile:Edit:Private:error")
    }

    @JvmStatic
    fun trackPublicProfileSaved() = track("ADV:Profile:Edit:Public:save")

    @JvmStatic
    fun trackPrivateProfileSaved() = track("ADV:Profile:Edit:Private:save")

    /**
     * A settings entry [actionName] of [section] was opened.
     */
    @JvmStatic
    fun trackScreen(actionName: String?, section: String?) {
        BehaviorAnalytics.builder().put("action", actionName).put("section", section)
            .track("ADV:Settings:tap")
    }

    @JvmStatic
    fun trackChannelFollow(
        channelId: String?, location: String?, follow: Boolean, contentType: String?,
        position: String?, profileId: String?
    ) {
        val builder = BehaviorAnalytics.builder()
            .put("channel_id", channelId)
            .put("location", location)
            .put("content_type", contentType)
            .put("position", position)
        // When profile_id is not put here, e.g. for location "home", the tracker still adds the
        // signed-in profile's id, because it uses putIfAbsent.
        if (isProfileTrackable(location, profileId)) builder.put("profile_id", profileId)
        builder.track(if (follow) "ADV:Channel:Follow:tap" else "ADV:Channel:Unfollow:tap")
    }

    /**
     * Shared by the three content-card actions, which differ only in event name; null ids are
     * still put as null properties.
     */
    private fun trackContentAction(eventName: String, contentId: String?, feedItemId: String?, contentType: String?) {
        BehaviorAnalytics.builder()
            .put("content_id", contentId)
            .put("feed_item_id", feedItemId)
            .put("content_type", contentType)
            .track(eventName)
    }

    @JvmStatic
    fun trackAcknowledge(contentId: String?, feedItemId: String?, contentType: String?) =
        trackContentAction("ADV:ContentCard:Acknowledge:tap", contentId, feedItemId, contentType)

    @JvmStatic
    fun trackApprove(contentId: String?, feedItemId: String?, contentType: String?) =
        trackContentAction("ADV:ContentCard:Approve:tap", contentId, feedItemId, contentType)

    @JvmStatic
    fun trackReject(contentId: String?, feedItemId: String?, contentType: String?) =
        trackContentAction("ADV:ContentCard:Reject:tap", contentId, feedItemId, contentType)

    /**
     * How far an article was scrolled, as a range such as "0-75", after [scrollCount] scrolls.
     */
    @JvmStatic
    fun trackScrollDepth(contentId: String?, depth: String?, scrollCount: Int) {
        // The depth range is sent as given; no bucketing happens here.
        BehaviorAnalytics.builder()
            .put("content_id", contentId)
            .put("depth", depth)
            .put("scroll_count", scrollCount)
            .track("ADV:Article:ScrollDepth")
    }

    @JvmStatic
    fun trackReadTime(contentId: String?, seconds: Long) {
        BehaviorAnalytics.builder()
            .put("content_id", contentId)
            .put("read_time", seconds)
            .track("ADV:Article:ReadTime")
    }

    /**
     * True for a profile screen location with a profile id to report.
     */
    @JvmStatic
    fun isProfileTrackable(location: String?, profileId: String?): Boolean =
        (location == PERSONAL_PROFILE || location == USER_PROFILE) && !profileId.isNullOrBlank()
}
