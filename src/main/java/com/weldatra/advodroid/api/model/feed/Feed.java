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

    @PrimaryKey
    @NonNull
    private String primaryKey = "";

    @SerializedName("id")
    private String id;

    @SerializedName("type")
    private String type;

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

    private Integer priority;

    private boolean cachedFeed;

    private boolean featured;

    /**
     * Makes sure the item has attributes and that they carry the item id.
     */
    public void initializeFeedItem() {
        if (attributes == null) {
            attributes = new Attributes();
        }
        if (attributes.getId() == null || attributes.getId().isEmpty()) {
            attributes.setId(id);
        }
    }

    /**
     * True when the item asks the reader for an acknowledgement.
     */
    public boolean showAcknowledgeButton() {
        return attributes != null && attributes.getAcknowledgement() != null;
    }

    /**
     * True while the acknowledgement is still to be given.
     */
    public boolean enableAcknowledgeButton() {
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
        return state == null || ApprovalState.PENDING.getState().equals(state);
    }

    public boolean isCurrentlyFeatured() {
        return attributes != null && attributes.getIsCurrentlyFeatured();
    }

    public boolean getIsCurrentlyFeatured() {
        return isCurrentlyFeatured();
    }

    /**
     * The key the item is cached under: its attributes id, else its id.
     */
    public String getDatabaseKey() {
        if (attributes != null && attributes.getId() != null) {
            return attributes.getId();
        }
        return id;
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
