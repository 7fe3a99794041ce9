/*
 * Holds one feed-style analytics event: its name and up to twenty-eight properties. Every field
 * starts null and stays out of toProperties until set, so only what callers fill in is sent. The
 * event name is kept apart from the properties; CommonTrackingUtil tracks under it and drops the
 * event while it is missing. Each SerializedName matches the key that toProperties uses, so a Gson
 * copy and the tracked properties share names. Instances are mutable and unsynchronized, and
 * CommonTrackingUtil writes location and error fields into the object it is given.
 */
package com.weldatra.advodroid.analytics.tracking;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The properties of a content, channel or profile event and the event name it is tracked under.
 * Setters return the event, so it can be built in one chain. The event is serializable with Gson,
 * so workers can carry it in their input data.
 */
public class FeedTrackEvent {

    /**
     * Serialized by Gson like the other fields but never included in toProperties.
     */
    @SerializedName("event_name")
    private String eventName;
    @SerializedName("location")
    private String location;
    @SerializedName("content_id")
    private String contentId;
    @SerializedName("feed_item_id")
    private String feedItemId;
    @SerializedName("source_name")
    private String sourceName;
    @SerializedName("channel_id")
    private String channelId;
    @SerializedName("channel_name")
    private String channelName;
    @SerializedName("position")
    private String position;
    @SerializedName("profile_id")
    private String profileId;
    /**
     * Boxed so that an unset flag, null, is left out of the properties, while false is still sent.
     */
    @SerializedName("featured")
    private Boolean featured;
    @SerializedName("currently_featured")
    private Boolean currentlyFeatured;
    @SerializedName("title")
    private String title;
    @SerializedName("screen")
    private String screen;
    @SerializedName("content_type")
    private String contentType;
    @SerializedName("user_identifier")
    private String userIdentifier;
    /**
     * Kept as Object so that a number or a text is sent unchanged, e.g. 1200 or "1.2K".
     */
    @SerializedName("follower_count")
    private Object followerCount;
    @SerializedName("followed")
    private Boolean followed;
    @SerializedName("verb")
    private String verb;
    @SerializedName("follow_event")
    private Boolean followEvent;
    @SerializedName("message")
    private String message;
    @SerializedName("detail")
    private String detail;
    @SerializedName("error_type")
    private String errorType;
    @SerializedName("error_message")
    private String errorMessage;
    @SerializedName("error_detail")
    private String errorDetail;
    /**
     * trackApiError stores the int status code here, boxed to Integer.
     */
    @SerializedName("error_code")
    private Object errorCode;
    @SerializedName("tracking_id")
    private String trackingId;
    @SerializedName("background_image_uri")
    private String backgroundImageUri;
    @SerializedName("reaction")
    private String reaction;
    /**
     * The like count is kept and sent as text, not as a number.
     */
    @SerializedName("like_count")
    private String likeCount;

    /**
     * An empty event; every property is filled in through the setters.
     */
    public FeedTrackEvent() {
    }

    public FeedTrackEvent(String location) {
        this.location = location;
    }

    public FeedTrackEvent(String location, String contentId) {
        this.location = location;
        this.contentId = contentId;
    }

    /**
     * A profile event needs a name here, since an event without one is not tracked.
     */
    public FeedTrackEvent(String location, String eventName, String profileId) {
        this.location = location;
        this.eventName = eventName;
        this.profileId = profileId;
    }

    /**
     * featured is a primitive here, so this constructor always sets it and featured is always
     * among the properties, as true or false. sourceName has no setter, so only this constructor
     * or Gson can set it.
     */
    public FeedTrackEvent(String location, String eventName, String contentId, String feedItemId, String sourceName,
                          String channelId, String position, String profileId, boolean featured) {
        this.location = location;
        this.eventName = eventName;
        this.contentId = contentId;
        this.feedItemId = feedItemId;
        this.sourceName = sourceName;
        this.channelId = channelId;
        this.position = position;
        this.profileId = profileId;
        this.featured = featured;
    }

    /**
     * The properties that are set, under their analytics names; the event name is not among them.
     */
    public Map<String, Object> toProperties() {
        // A LinkedHashMap keeps the insertion order below, so the properties reach the tracker in
        // this order.
        Map<String, Object> map = new LinkedHashMap<>();
        putIfSet(map, "location", location);
        putIfSet(map, "content_id", contentId);
        putIfSet(map, "feed_item_id", feedItemId);
        putIfSet(map, "source_name", sourceName);
        putIfSet(map, "channel_id", channelId);
        putIfSet(map, "channel_name", channelName);
        putIfSet(map, "position", position);
        putIfSet(map, "profile_id", profileId);
        putIfSet(map, "featured", featured);
        putIfSet(map, "currently_featured", currentlyFeatured);
        putIfSet(map, "title", title);
        putIfSet(map, "screen", screen);
        putIfSet(map, "content_type", contentType);
        putIfSet(map, "user_identifier", userIdentifier);
        putIfSet(map, "follower_count", followerCount);
        putIfSet(map, "followed", followed);
        putIfSet(map, "verb", verb);
        putIfSet(map, "follow_event", followEvent);
        putIfSet(map, "message", message);
        putIfSet(map, "detail", detail);
        putIfSet(map, "error_type", errorType);
        putIfSet(map, "error_message", errorMessage);
        putIfSet(map, "error_detail", errorDetail);
        putIfSet(map, "error_code", errorCode);
        putIfSet(map, "tracking_id", trackingId);
        putIfSet(map, "background_image_uri", backgroundImageUri);
        putIfSet(map, "reaction", reaction);
        putIfSet(map, "like_count", likeCount);
        return map;
    }

    private static void putIfSet(Map<String, Object> map, String key, Object value) {
        // Only null is skipped; an empty string is still sent as a property.
        if (value != null) {
            map.put(key, value);
        }
    }

    public String getEventName() {
        return eventName;
    }

    /**
     * The name is not a property; CommonTrackingUtil.track drops the event while it is null or
     * blank.
     */
    public FeedTrackEvent setEventName(String eventName) {
        this.eventName = eventName;
        return this;
    }

    public String getLocation() {
        return location;
    }

    /**
     * CommonTrackingUtil.trackChannelEvent rewrites the location through this setter by prepending
     * its prefix.
     */
    public FeedTrackEvent setLocation(String location) {
        this.location = location;
        return this;
    }

    /**
     * The screen the event comes from: its location.
     */
    public String getScreenName() {
        return location;
    }

    /**
     * Shares the location field, so setting a screen name replaces any location and the reverse;
     * the separate screen field is not touched.
     */
    public FeedTrackEvent setScreenName(String screenName) {
        this.location = screenName;
        return this;
    }

    public String getContentId() {
        return contentId;
    }

    public FeedTrackEvent setContentId(String contentId) {
        this.contentId = contentId;
        return this;
    }

    public String getFeedItemId() {
        return feedItemId;
    }

    public FeedTrackEvent setFeedItemId(String feedItemId) {
        this.feedItemId = feedItemId;
        return this;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getChannelId() {
        return channelId;
    }

    public FeedTrackEvent setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public String getChannelName() {
        return channelName;
    }

    public FeedTrackEvent setChannelName(String channelName) {
        this.channelName = channelName;
        return this;
    }

    public String getPosition() {
        return position;
    }

    public FeedTrackEvent setPosition(String position) {
        this.position = position;
        return this;
    }

    public String getProfileId() {
        return profileId;
    }

    /**
     * The user the event is about: the profile id.
     */
    public String getUserId() {
        return profileId;
    }

    /**
     * While this is unset, the tracker adds the signed-in profile's id under profile_id; a value
     * set here is kept, because the tracker uses putIfAbsent.
     */
    public FeedTrackEvent setProfileId(String profileId) {
        this.profileId = profileId;
        return this;
    }

    public Boolean getFeatured() {
        return featured;
    }

    public FeedTrackEvent setFeatured(Boolean featured) {
        this.featured = featured;
        return this;
    }

    /**
     * Like several fields below, currently_featured has only a setter; it is read only by
     * toProperties and by Gson.
     */
    public FeedTrackEvent setCurrentlyFeatured(Boolean currentlyFeatured) {
        this.currentlyFeatured = currentlyFeatured;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public FeedTrackEvent setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getScreen() {
        return screen;
    }

    public FeedTrackEvent setScreen(String screen) {
        this.screen = screen;
        return this;
    }

    public String getContentType() {
        return contentType;
    }

    public FeedTrackEvent setContentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public FeedTrackEvent setReaction(String reaction) {
        this.reaction = reaction;
        return this;
    }

    public FeedTrackEvent setLikeCount(String likeCount) {
        this.likeCount = likeCount;
        return this;
    }

    public FeedTrackEvent setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
        return this;
    }

    public Object getFollowerCount() {
        return followerCount;
    }

    /**
     * Any object is accepted and passed on as is; toProperties does no conversion.
     */
    public FeedTrackEvent setFollowerCount(Object followerCount) {
        this.followerCount = followerCount;
        return this;
    }

    public FeedTrackEvent setFollowed(Boolean followed) {
        this.followed = followed;
        return this;
    }

    public FeedTrackEvent setVerb(String verb) {
        this.verb = verb;
        return this;
    }

    public FeedTrackEvent setFollowEvent(Boolean followEvent) {
        this.followEvent = followEvent;
        return this;
    }

    public FeedTrackEvent setMessage(String message) {
        this.message = message;
        return this;
    }

    public FeedTrackEvent setDetail(String detail) {
        this.detail = detail;
        return this;
    }

    public FeedTrackEvent setErrorType(String errorType) {
        this.errorType = errorType;
        return this;
    }

    public FeedTrackEvent setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    public FeedTrackEvent setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
        return this;
    }

    /**
     * Any object is kept; trackApiError passes the int status code, so the property is then an
     * Integer.
     */
    public FeedTrackEvent setErrorCode(Object errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public FeedTrackEvent setTrackingId(String trackingId) {
        this.trackingId = trackingId;
        return this;
    }

    public FeedTrackEvent setBackgroundImageUri(String backgroundImageUri) {
        this.backgroundImageUri = backgroundImageUri;
        return this;
    }
}
