package com.weldatra.advodroid.activityfeed.cards.datamodels.base;

import androidx.databinding.BaseObservable;

import com.weldatra.advodroid.api.model.feed.Feed;

/**
 * Holds a basic view information from any card
 */
public abstract class BaseCardModel extends BaseObservable {

    /**
     * Common view state for a feed card. None of the setters in this class call
     * notifyPropertyChanged, so bound views do not refresh when these values change.
     */
    public String headerText;
    public String description;
    public String footerText;
    public String subtitle;

    /**
     * Sort order of the card
     */
    public int sortOrder;

    /**
     * Mark if the card is pinned
     */
    public boolean pinned;

    /**
     * Mark if the card is currently expanded
     */
    public boolean expanded;

    /**
     * Mark if the card contents were already watched
     */
    public boolean seen;

    /**
     * Mark if the card contents were completed
     */
    public boolean completed;

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getHeaderText() {
        return headerText;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }


    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Overwrites all four flags at once, so pass the current values for any flag the caller means
     * to keep.
     */
    public void setFlags(boolean pinned, boolean expanded, boolean seen, boolean completed) {
        this.pinned = pinned;
        this.expanded = expanded;
        this.seen = seen;
        this.completed = completed;
    }

    public String getFooterText() {
        return footerText;
    }

    public void setFooterText(String footerText) {
        this.footerText = footerText;
    }

    public abstract String getCardId();
    public abstract String getCardType();
    public abstract Feed getFeedItem();
    public boolean isPinned() {
        return pinned;
    }
    public boolean isCompleted() {
        return completed;
    }
    public int getSortOrder() {
        return sortOrder;
    }

    public boolean isExpanded() {
        return expanded;
    }
}
