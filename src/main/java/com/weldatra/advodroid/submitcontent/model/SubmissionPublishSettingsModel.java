/*
 * Each reader action (comment, share, translate) has two flags that both start true, and its
 * getter returns their AND. The publish, schedule and archive accessors are the same switches
 * under other names: publish reads and writes the comment flag, schedule the translate flag, and
 * archive the share flag. getCanComment and getCanShare repeat isCommentable and isShareable. The
 * reaction, pin, feature, notify, hidden and locked flags have getters but no setters here.
 */
package com.weldatra.advodroid.submitcontent.model;

import com.weldatra.advodroid.submitcontent.SubmitContentType;

/**
 * The publish settings of a submission: which actions (publish, schedule, archive) are offered,
 * and whether readers may comment on, share and translate the post. A reader action is
 * possible only where the program allows it and the post asks for it.
 */
public class SubmissionPublishSettingsModel {

    /**
     * Starts as UNKNOWN rather than null, so it reads null only after setContentType(null).
     */
    private SubmitContentType contentType = SubmitContentType.UNKNOWN;

    private boolean publishAvailable;
    private boolean scheduleAvailable;
    private boolean editingDraft;

    /**
     * What the program allows; each flag stays true until its setter changes it.
     */
    private boolean commentEnabled = true;
    private boolean shareEnabled = true;
    private boolean translateEnabled = true;

    /**
     * What the post asks for; the publish, schedule and archive setters write these same fields.
     */
    private boolean commentable = true;
    private boolean shareable = true;
    private boolean translatable = true;

    /**
     * Starts true, while the flags below it start false.
     */
    private boolean canReact = true;
    private boolean pinned;
    private boolean featured;
    private boolean notifyFollowers;
    private boolean hidden;
    private boolean locked;

    public SubmitContentType getContentType() {
        return contentType;
    }

    public void setContentType(SubmitContentType contentType) {
        this.contentType = contentType;
    }

    public boolean isPublishAvailable() {
        return publishAvailable;
    }

    public void setPublishAvailable(boolean publishAvailable) {
        this.publishAvailable = publishAvailable;
    }

    public boolean isScheduleAvailable() {
        return scheduleAvailable;
    }

    public void setScheduleAvailable(boolean scheduleAvailable) {
        this.scheduleAvailable = scheduleAvailable;
    }

    public boolean isEditingDraft() {
        return editingDraft;
    }

    public void setEditingDraft(boolean editingDraft) {
        this.editingDraft = editingDraft;
    }

    /**
     * The sheet's three switches, as it shows and hands them back (tracked as AllowComments,
     * Translatable and Sharable): comments, translation and sharing of the post.
     */
    public boolean getPublishEnabled() {
        return isCommentable();
    }

    public void setPublishEnabled(boolean publishEnabled) {
        // Writes only the post's flag, so a switch turned on can still read off. Example: after
        // setCommentEnabled(false) and then setPublishEnabled(true), getPublishEnabled returns
        // false.
        this.commentable = publishEnabled;
    }

    public boolean getScheduleEnabled() {
        return isTranslatable();
    }

    public void setScheduleEnabled(boolean scheduleEnabled) {
        this.translatable = scheduleEnabled;
    }

    public boolean getArchiveEnabled() {
        return isShareable();
    }

    public void setArchiveEnabled(boolean archiveEnabled) {
        this.shareable = archiveEnabled;
    }

    public void setCommentEnabled(boolean commentEnabled) {
        this.commentEnabled = commentEnabled;
    }

    public void setShareEnabled(boolean shareEnabled) {
        this.shareEnabled = shareEnabled;
    }

    public void setTranslateEnabled(boolean translateEnabled) {
        this.translateEnabled = translateEnabled;
    }

    /** Comments are on only where the program allows them. */
    public boolean isCommentable() {
        // Both flags must hold: with commentEnabled false the result is false, whatever
        // commentable says.
        return commentEnabled && commentable;
    }

    public void setCommentable(boolean commentable) {
        this.commentable = commentable;
    }

    public boolean isShareable() {
        // The same AND for sharing; getArchiveEnabled and getCanShare return this value.
        return shareEnabled && shareable;
    }

    public void setShareable(boolean shareable) {
        this.shareable = shareable;
    }

    public boolean isTranslatable() {
        // The same AND for translation; getScheduleEnabled returns this value.
        return translateEnabled && translatable;
    }

    public void setTranslatable(boolean translatable) {
        this.translatable = translatable;
    }

    /**
     * Another name for isCommentable, with no field of its own behind it.
     */
    public boolean getCanComment() {
        return isCommentable();
    }

    public boolean getCanShare() {
        return isShareable();
    }

    public boolean getCanReact() {
        return canReact;
    }

    public boolean isPinned() {
        return pinned;
    }

    public boolean isFeatured() {
        return featured;
    }

    public boolean getNotifyFollowers() {
        return notifyFollowers;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isLocked() {
        return locked;
    }
}
