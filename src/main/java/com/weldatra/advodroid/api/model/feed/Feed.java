/*
 * Models one feed item both for Gson, which reads id, type and the attributes object, and for
 * Room, which stores the item as one row with the attributes' fields flattened into it by
 * @Embedded. Content getters read through attributes and give null, false or an empty value when
 * there are none. Content setters first call initializeFeedItem, so attributes exist and carry the
 * item id before they are written. The button checks derive the reader's state from the
 * acknowledgement and approval in attributes. The remaining fields are plain accessors around
 * columns the app sets itself.
 */
package com.weldatra.advodroid.api.model.feed;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A feed item: `{id, type, attributes}` as the API sends it, plus the fields the app fills in
 * before storing it (FeedDataUtil.prepareFeed): the primary key, filter, program and so on.
 */
@Entity
public class Feed implements Serializable {

    /**
     * Room identifies rows by this key, not by id or getDatabaseKey. It starts as an empty string,
     * so the column is never null even before it is set.
     */
    @PrimaryKey
    @NonNull
    private String primaryKey = "";

    /**
     * The API's item id. initializeFeedItem copies it into attributes that lack one, and
     * getDatabaseKey falls back to it.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("type")
    private String type;

    /**
     * Gson leaves this null when the JSON has no attributes object. Room sets an embedded object
     * to null when all of its columns are null, so every read of attributes below checks for null
     * first.
     */
    @Embedded
    @SerializedName("attributes")
    private Attributes attributes;

    private String feedItemId;

    private String programId;

    private String programIdentifier;

    @ColumnInfo(name = "published_at")
    private String publishedAt;

    private String filterType;

    private String contentChanel;

    @ColumnInfo(name = "feed_type")
    private String feedType;

    @ColumnInfo(name = "paging_token")
    private String pagingToken;

    private String titCleaned;

    /**
     * A boxed Integer, so it can stay null, unlike the primitive flags below, which read as false
     * until set.
     */
    private Integer priority;

    private boolean cachedFeed;

    private boolean featured;

    /**
     * Makes sure the item has attributes and that they carry the item id.
     */
    public void initializeFeedItem() {
        // Creates an empty holder so the setters below always have a target.
        if (attributes == null) {
            attributes = new Attributes();
        }
        // An empty id counts as missing too: an attributes id "" with id "42" becomes "42".
        // getDatabaseKey checks only for null, so it returns an empty attributes id unless this
        // ran first.
        if (attributes.getId() == null || attributes.getId().isEmpty()) {
            attributes.setId(id);
        }
    }

    /**
     * True when the item asks the reader for an acknowledgement.
     */
    public boolean showAcknowledgeButton() {
        // Only the acknowledgement's presence matters here; enableAcknowledgeButton checks whether
        // it was already given.
        return attributes != null && attributes.getAcknowledgement() != null;
    }

    /**
     * True while the acknowledgement is still to be given.
     */
    public boolean enableAcknowledgeButton() {
        // showAcknowledgeButton runs first and rules out null attributes or acknowledgement. A
        // null acknowledgedAt means the acknowledgement is not yet given, so the button stays
        // enabled until a time is set.
        return showAcknowledgeButton() && attributes.getAcknowledgement().getAcknowledgedAt() == null;
    }

    /**
     * True while an approval is pending.
     */
    public boolean showApprovalButtons() {
        if (attributes == null || attributes.getApproval() == null) {
            return false;
        }
        String state = attributes.getApproval().getApprovalState();
        // A missing state counts as pending. Any state other than PENDING's string hides the
        // buttons.
        return state == null || ApprovalState.PENDING.getState().equals(state);
    }

    public boolean getIsCurrentlyFeatured() {
        // Reads the attributes' flag, not the featured field further down, and gives false when
        // there are no attributes.
        return attributes != null && attributes.getIsCurrentlyFeatured();
    }

    /**
     * The key the item is cached under: its attributes id, else its id.
     */
    public String getDatabaseKey() {
        // Example: attributes id "a1" with id "f9" gives "a1". With no attributes, or a null
        // attributes id, it gives "f9".
        if (attributes != null && attributes.getId() != null) {
            return attributes.getId();
        }
        return id;
    }

    // The item's content is read from its attributes; a feed item without attributes has none.

    public String getTitle() {
        return attributes != null ? attributes.getTitle() : null;
    }

    /**
     * Each content setter calls initializeFeedItem first, so writing to an item without attributes
     * creates them with the item id instead of throwing.
     */
    public void setTitle(String title) {
        initializeFeedItem();
        attributes.setTitle(title);
    }

    public void setDescription(String description) {
        initializeFeedItem();
        attributes.setDescription(description);
    }

    public void setContentChannelIds(java.util.List<String> contentChannelIds) {
        initializeFeedItem();
        attributes.setContentChannelIds(contentChannelIds);
    }

    /** The ids of the channels the item is posted to; empty when the item has no attributes. */
    public java.util.List<String> getContentChannelIds() {
        // The fallback is a new list that is not stored, so adding to it leaves the item
        // unchanged. A stored list is returned as it is, so changes to it do reach the item.
        java.util.List<String> ids = attributes != null ? attributes.getContentChannelIds() : null;
        return ids != null ? ids : new java.util.ArrayList<>();
    }

    public String getDescription() {
        return attributes != null ? attributes.getDescription() : null;
    }

    public String getInternalContent() {
        return attributes != null ? attributes.getInternalContent() : null;
    }

    public String getInternalContentUrl() {
        return attributes != null ? attributes.getInternalContentUrl() : null;
    }

    /** The host the item links to; empty when it has none (a note). */
    public String getContentHost() {
        String host = attributes != null ? attributes.getContentHost() : null;
        // Returns an empty string rather than null, so callers can test or compare it directly.
        return host != null ? host : "";
    }

    public String getSourceName() {
        return attributes != null ? attributes.getSourceName() : null;
    }

    public String getSourceImageUrl() {
        return attributes != null ? attributes.getSourceImageUrl() : null;
    }

    public String getSourceUrl() {
        return attributes != null ? attributes.getSourceUrl() : null;
    }

    public String getLinkUrl() {
        return attributes != null ? attributes.getLinkUrl() : null;
    }

    public String getShortUrl() {
        return attributes != null ? attributes.getShortUrl() : null;
    }

    public String getBackgroundImageUrl() {
        return attributes != null ? attributes.getBackgroundImageUrl() : null;
    }

    /** The image a small card shows: the preview image when there is one, else the background image. */
    public String thumbUrl() {
        String preview = getPreviewImage();
        // An empty preview falls back too: preview "" with a background url gives that url. The
        // result can still be null when neither is set.
        return preview != null && !preview.isEmpty() ? preview : getBackgroundImageUrl();
    }

    public String getPreviewImage() {
        return attributes != null ? attributes.getPreviewImage() : null;
    }

    public String getUpdatedAt() {
        return attributes != null ? attributes.getUpdatedAt() : null;
    }

    public String getCommentCount() {
        return attributes != null ? attributes.getCommentCount() : null;
    }

    public boolean getCommentable() {
        return attributes != null && attributes.getCommentable();
    }

    public boolean getCanShare() {
        return attributes != null && attributes.getCanShare();
    }

    /**
     * The channels the item is posted in, by name ("News, Sales"), or null when it names none.
     */
    public String getChannelAttributionText() {
        // No attributes or no channel info gives null, not an empty string.
        if (attributes == null || attributes.getContentChannelInfo() == null) return null;
        java.util.List<String> names = new java.util.ArrayList<>();
        for (ContentChannelInfo channel : attributes.getContentChannelInfo()) {
            // Skips null channels and null or empty names: [News, null, "", Sales] yields "News,
            // Sales".
            if (channel != null && channel.getName() != null && !channel.getName().isEmpty()) names.add(channel.getName());
        }
        // If every name was skipped, the result is null, as with no channel info.
        return names.isEmpty() ? null : String.join(", ", names);
    }

    public boolean isTranslatable() {
        return attributes != null && attributes.isTranslatable();
    }

    public PublishSettings getPublicationSettings() {
        return attributes != null ? attributes.getPublicationSettings() : null;
    }

    public ReactionCounts getReactionCounts() {
        return attributes != null ? attributes.getReactionCounts() : null;
    }

    public void setReactionCounts(ReactionCounts reactionCounts) {
        initializeFeedItem();
        attributes.setReactionCounts(reactionCounts);
    }

    public java.util.List<String> getSharedToSocialNetworks() {
        return attributes != null ? attributes.getSharedToSocialNetworks() : null;
    }

    public void setSharedToSocialNetworks(java.util.List<String> networks) {
        initializeFeedItem();
        attributes.setSharedToSocialNetworks(networks);
    }

    /**
     * True once the item was shared to at least one social network.
     */
    public boolean isSharedToSocialNetworks() {
        java.util.List<String> networks = getSharedToSocialNetworks();
        // A null list and an empty list both give false.
        return networks != null && !networks.isEmpty();
    }

    /**
     * True when the item's publication state is "published".
     */
    public boolean isPublished() {
        // An exact, case-sensitive match: "Published" or a null state gives false.
        return attributes != null && "published".equals(attributes.getPublicationState());
    }

    @NonNull
    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(@NonNull String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public void setAttributes(Attributes attributes) {
        this.attributes = attributes;
    }

    public String getFeedItemId() {
        return feedItemId;
    }

    public void setFeedItemId(String feedItemId) {
        this.feedItemId = feedItemId;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getProgramIdentifier() {
        return programIdentifier;
    }

    public void setProgramIdentifier(String programIdentifier) {
        this.programIdentifier = programIdentifier;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public String getFilterType() {
        return filterType;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    public String getContentChanel() {
        return contentChanel;
    }

    public void setContentChanel(String contentChanel) {
        this.contentChanel = contentChanel;
    }

    public String getFeedType() {
        return feedType;
    }

    public void setFeedType(String feedType) {
        this.feedType = feedType;
    }

    public String getPagingToken() {
        return pagingToken;
    }

    public void setPagingToken(String pagingToken) {
        this.pagingToken = pagingToken;
    }

    public String getTitCleaned() {
        return titCleaned;
    }

    public void setTitCleaned(String titCleaned) {
        this.titCleaned = titCleaned;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public boolean getCachedFeed() {
        return cachedFeed;
    }

    public void setCachedFeed(boolean cachedFeed) {
        this.cachedFeed = cachedFeed;
    }

    /**
     * getFeatured and isFeatured both return this same stored flag.
     */
    public boolean getFeatured() {
        return featured;
    }

    public boolean isFeatured() {
        return featured;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }
}
