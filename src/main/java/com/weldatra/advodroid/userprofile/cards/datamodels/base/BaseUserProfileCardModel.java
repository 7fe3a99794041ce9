/*
 * Holds the shared bindable state for a user profile card: selection, owning user id, enabled and
 * visible flags, shortlist type and an empty-view binding. When selection, enabled or visible
 * changes, it tells data-binding observers by passing a fixed property id to
 * notifyPropertyChanged.
 */
package com.weldatra.advodroid.userprofile.cards.datamodels.base;

import androidx.databinding.BaseObservable;

import com.weldatra.advodroid.ApplicationConstants;
import com.weldatra.advodroid.StateManager;
import com.weldatra.advodroid.databinding.CommonEmptyViewBinding;

public abstract class BaseUserProfileCardModel extends BaseObservable {
    public boolean selected;
    public String userId;

    public boolean enabled;
    public boolean visible;

    public ApplicationConstants.ShortListType shortListType;

    // empty view related properties
    public CommonEmptyViewBinding emptyViewBinding;

    public boolean isSelected() {
        return selected;
    }

    public String getUserId() {
        return userId;
    }

    public ApplicationConstants.ShortListType getShortListType() {
        return shortListType;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Selecting a card also stamps it with the current profile id from StateManager, while
     * deselecting leaves userId as it was.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        if (selected) {
            userId = StateManager.getProfileId();
        }
        notifyPropertyChanged(78);
    }

    /**
     * Unlike the other setters, this one sends no change notification.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        notifyPropertyChanged(125);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        notifyPropertyChanged(128);
    }
}
