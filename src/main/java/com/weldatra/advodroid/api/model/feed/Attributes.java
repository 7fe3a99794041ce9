/*
 * Holds the attribute block of a feed item, filled by Gson from API JSON; several fields accept an
 * alternate key so that differently shaped payloads map onto the same field. Most accessors return
 * or store a field directly, but a few derive values: like and view counts fall back to zero, the
 * preview and background image resolve to the first preview URL, the border colour is parsed with
 * a white default, and the publication status label comes from a "label_publication" button or
 * else from the state string via app string resources. The setters for liked, bookmarked, viewed,
 * follower count and reaction counts raise the transient cacheChanged flag, and nothing in this
 * class clears it again. The submit-content view model is kept as a JSON string and parsed again
 * on each read.
 */
package com.weldatra.advodroid.api.model.feed;

import android.graphics.Color;

import androidx.annotation.Nullable;
import androidx.room.Ignore;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.weldatra.advodroid.R;
import com.weldatra.advodroid.WeldaTraApplication;
import com.weldatra.advodroid.api.model.ApiButtonModel;
import com.weldatra.advodroid.api.model.AvatarInfo;
import com.weldatra.advodroid.api.model.ExpandedReaction;
import com.weldatra.advodroid.api.model.iaction.Action;
import com.weldatra.advodroid.api.model.questions.Questions;
import com.weldatra.advodroid.api.model.search.Topic;
import com.weldatra.advodroid.submitcontent.SubmitContentType;
import com.weldatra.advodroid.submitcontent.model.SubmitContentViewModel;
import com.weldatra.advodroid.util.network.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class Attributes implements Serializable {
    /**
     * Filled from either the "view_all_action" key or the "action" key, so both payload shapes end
     * up in this one field.
     */
    @Expose
    @SerializedName(value = "view_all_action", alternate = {"action"})
    private Action action;

    /**
     * Boxed Boolean, so a payload without "verified" leaves null, which callers can tell apart
     * from an explicit false.
     */
    @Expose
    @SerializedName("verified")
    private Boolean verified;

    @SerializedName("published_at")
    private String publishedAt;
    @Expose
    @SerializedName("publication_state")
    private String publicationState;

    /**
     * A primitive boolean, so a missing key reads as false; the in-class setter for it also flags
     * the cache as changed.
     */
    @Expose
    @SerializedName("liked")
    private boolean isLiked;

    @Expose
    @SerializedName("bookmarked")
    private boolean isBookmarked;

    @Expose
    @SerializedName("subject_id")
    private String subjectId;

    @Expose
    @SerializedName("author_id")
    private String authorId;

    /**
     * Defaults to 0 when the key is absent; setFollowerCount also marks the cache as changed.
     */
    @Expose
    @SerializedName("followers_count")
    private int followerCount;

    @Expose
    @SerializedName("permalink_url")
    private String permalinkUrl;

    @Expose
    @SerializedName("orientation")
    private String imageOrientation;

    /**
     * Raw colour text as received; getIntBorderColor turns it into an Android colour int when it
     * is read.
     */
    @Expose
    @SerializedName("border_color")
    private String borderColor;

    @Ignore
    transient boolean cacheChanged;

    @Expose
    @SerializedName("question_text")
    private String questionText;

    /**
     * Stays null, not empty, when the payload has no "choices" key.
     */
    @Expose
    @SerializedName("choices")
    private List<String> choices = null;

    @Expose
    @SerializedName("video")
    private Video video;

    @Expose
    @SerializedName("is_commentable")
    private boolean isCommentable;

    @Expose
    @SerializedName("approval")
    private Approval approval;

    @Expose
    @SerializedName("submitter_id")
    private String submitterId;

    /**
     * Accepts both the plural "shortcuts" key and the singular "shortcut" key into the same list.
     */
    @Expose
    @SerializedName(value = "shortcuts", alternate = {"shortcut"})
    private ArrayList<Shortcut> shortcuts;

    @Expose
    @SerializedName("question_type")
    private String questionType;

    @Expose
    @SerializedName("language")
    private String language;

    @Expose
    @SerializedName("is_translatable")
    private boolean isTranslatable;

    @SerializedName("translated")
    private boolean isTranslated;

    /**
     * Boxed, so an absent "required" key gives null rather than false.
     */
    @Expose
    @SerializedName("required")
    private Boolean required;

    /**
     * Accepts both "attachments" and "attachment"; only a getter is exposed, so the list changes
     * only through deserialization or by mutating the returned list.
     */
    @Expose
    @SerializedName(value = "attachments", alternate = {"attachment"})
    private ArrayList<Attachment> attachments;

    @Expose
    @SerializedName("documents")
    private ArrayList<Document> documents;

    @Expose
    @SerializedName("people")
    private ArrayList<Person> people;

    @Expose
    @SerializedName("subtype")
    private String subType;

    @Expose
    @SerializedName(value = "topics", alternate = {"topic"})
    private ArrayList<Topic> topics;

    /**
     * Nested feed items, for payloads that carry a group of cards inside this item's attributes.
     */
    @Expose
    @SerializedName("cards")
    private List<Feed> cards = null;

    /**
     * Read from "source_avatar" or from "avatar"; both land here and are exposed through
     * getSourceAvatarInfo.
     */
    @Expose
    @SerializedName(value = "source_avatar", alternate = "avatar")
    private AvatarInfo sourceAvatar;

    @Expose
    @SerializedName("acknowledgement")
    private Acknowledgement acknowledgement;

    private String backgroundImageUri;
    private String uniquifiedOriginalUrl;
    @SerializedName("is_featured")
    private boolean isCurrentlyFeatured;

    /**
     * Read from "buttons" or "links"; getPublicationStateString scans this list for a publication
     * label before falling back to publicationState.
     */
    @Expose
    @SerializedName(value = "buttons", alternate = {"links"})
    private List<ApiButtonModel> buttons = null;

    @Expose
    @SerializedName("method")
    private String method;

    @Expose
    @SerializedName("endpoint")
    private String endPoint;

    /**
     * Has no annotation; it is set and read only through setLastViewedFeedItemId and
     * getLastViewedFeedItemId.
     */
    private String last_viewed_feed_item_id;

    @Expose
    @SerializedName("viewed")
    private boolean isViewed;

    @Expose
    @SerializedName("source_image_alt")
    private String sourceImageAlt;

    /**
     * Returned by getPreviewImage and getBackgroundImageUrl only when feedPreviewImageUrls is null
     * or empty.
     */
    @SerializedName("background_image_url")
    private String backgroundImageUrl;

    @SerializedName("expanded_reactions")
    private List<ExpandedReaction> expandedReactions = null;

    @SerializedName("content_channel_ids")
    private List<String> contentChannelIds = null;

    @SerializedName("content_channels")
    @Expose
    private List<ContentChannelInfo> contentChannels = null;

    @SerializedName("content_host")
    private String contentHost;

    @SerializedName("content_type")
    private String contentType;

    /**
     * May be null; getLikes and getViews then report 0 instead of dereferencing it.
     */
    @SerializedName("reaction_counts")
    private ReactionCounts reactionCounts;

    @SerializedName("is_editable")
    private boolean isEditable;

    /**
     * JSON text of a SubmitContentViewModel, written only by setSubmitContentViewModel. Changes
     * made to a model returned by the getter are not stored until that model is passed back to the
     * setter.
     */
    private String submitContentViewModelString;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("source_name")
    private String sourceName;

    @SerializedName("description")
    private String description;

    @SerializedName("id")
    private String id;

    /**
     * Kept as a String exactly as received, so callers that need a number must parse it
     * themselves.
     */
    @SerializedName("comment_count")
    private String commentCount;

    /**
     * getIsMultiImageCard reads only the size of this list: two or more entries make a multi-image
     * card.
     */
    @SerializedName("shareable_image_urls")
    private List<ImageUrl> shareableImageUrls;

    @SerializedName("source_type")
    private String sourceType;

    @SerializedName("source_url")
    private String sourceUrl;

    @SerializedName("body")
    private String body;

    @SerializedName("external_content_url")
    private String linkUrl;

    /**
     * The JSON key is camelCase "programId", unlike the snake_case keys used for the other fields.
     */
    @SerializedName("programId")
    private String programId;

    @SerializedName("feed_item_id")
    private String feedItemId;

    @SerializedName("shared_to_social_networks")
    private List<String> sharedToSocialNetworks = null;

    @SerializedName("short_url")
    private String shortUrl;

    @SerializedName("prepopulated_text")
    private String prepopulatedText;

    @SerializedName("internal_content_url")
    private String internalContentUrl;

    @SerializedName("internal_message_url")
    private String internalMessageUrl;

    @SerializedName("can_share")
    private boolean canShare;

    @SerializedName("pinned") @Expose
    private boolean pinned;

    /**
     * Only the first entry is used, as the preview image; the remaining entries are not read by
     * this class.
     */
    @SerializedName("feed_preview_image_urls")
    private List<String> feedPreviewImageUrls;

    @SerializedName("internal_content")
    private String internalContent;

    @SerializedName("default_hashtag")
    private String defaultHashtag;

    /**
     * May stay null after parsing; getPinnedChannels hides that by returning an empty list.
     */
    @SerializedName("pinned_channels") @Expose
    private ArrayList<String> pinnedChannels;

    @Expose
    @SerializedName("help_text")
    private String helpText;

    @Expose
    @SerializedName("publish_settings")
    private PublishSettings publishSettings;

    @SerializedName("source_image_url")
    private String sourceImageUrl;

    /**
     * Read from "title" or "name", so payloads that name the item either way fill the same field.
     */
    @SerializedName(value = "title", alternate = {"name"})
    private String title;

    @Expose
    @SerializedName("questions")
    private List<Questions> questions = null;

    public Acknowledgement getAcknowledgement() {
        return acknowledgement;
    }

    /**
     * The method setSourceAvatarInfo
     */
    public void setSourceAvatarInfo(AvatarInfo sourceAvatar) {
        this.sourceAvatar = sourceAvatar;
    }

    /**
     * The method getSourceAvatarInfo
     */
    public AvatarInfo getSourceAvatarInfo() {
        return this.sourceAvatar;
    }

    /**
     * The method getTopics
     */
    public ArrayList<Topic> getTopics() {
        return this.topics;
    }

    /**
     * The method setQuestionType
     */
    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    /**
     * The method getQuestionType
     */
    public String getQuestionType() {
        return this.questionType;
    }

    /**
     * The method setChoices
     */
    public void setChoices(List<String> choices) {
        this.choices = choices;
    }

    /**
     * The method getChoices
     */
    public List<String> getChoices() {
        return this.choices;
    }

    /**
     * The method setVerified
     */
    public void setVerified(Boolean verified) {
        this.verified = verified;
    }

    /**
     * The method getVerified
     */
    public Boolean getVerified() {
        return this.verified;
    }

    /**
     * The method setSubType
     */
    public void setSubType(String subType) {
        this.subType = subType;
    }

    /**
     * The method getSubType
     */
    public String getSubType() {
        return this.subType;
    }

    /**
     * The method getPeople
     */
    public ArrayList<Person> getPeople() {
        return this.people;
    }

    /**
     * The method getDocuments
     */
    public ArrayList<Document> getDocuments() {
        return this.documents;
    }

    /**
     * The method getAttachments
     */
    public ArrayList<Attachment> getAttachments() {
        return this.attachments;
    }

    /**
     * The method setRequired
     */
    public void setRequired(Boolean required) {
        this.required = required;
    }

    /**
     * The method getRequired
     */
    public Boolean getRequired() {
        return this.required;
    }

    /**
     * The method setQuestionText
     */
    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    /**
     * The method getQuestionText
     */
    public String getQuestionText() {
        return this.questionText;
    }

    /**
     * The method setVideo
     */
    public void setVideo(Video video) {
        this.video = video;
    }

    /**
     * The method getVideo
     */
    public Video getVideo() {
        return this.video;
    }

    /**
     * The method setCommentable
     */
    public void setCommentable(boolean commentable) {
        this.isCommentable = commentable;
    }

    /**
     * The method getCommentable
     */
    public boolean getCommentable() {
        return this.isCommentable;
    }

    /**
     * The method setApproval
     */
    public void setApproval(Approval approval) {
        this.approval = approval;
    }

    /**
     * The method getApproval
     */
    public Approval getApproval() {
        return this.approval;
    }

    /**
     * The method setSubmitterId
     */
    public void setSubmitterId(String submitterId) {
        this.submitterId = submitterId;
    }

    /**
     * The method getSubmitterId
     */
    public String getSubmitterId() {
        return this.submitterId;
    }

    /**
     * The method getShortcuts
     */
    public ArrayList<Shortcut> getShortcuts() {
        return this.shortcuts;
    }

    /**
     * The method setSubjectId
     */
    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    /**
     * The method getSubjectId
     */
    public String getSubjectId() {
        return this.subjectId;
    }

    /**
     * The method getAuthorId
     */
    public String getAuthorId() {
        return this.authorId;
    }

    /**
     * The method setIsLiked
     */
    public void setIsLiked(boolean isLiked) {
        this.isLiked = isLiked;
        // Raising the flag lets callers that check isCacheChanged see that this copy was modified
        // after loading; the flag stays set until setCacheChanged(false) is called.
        this.setCacheChanged(true);

    }

    public List<String> getContentChannelIds() {
        return this.contentChannelIds;
    }

    public void setContentChannelIds(List<String> contentChannelIds) {
        this.contentChannelIds = contentChannelIds;
    }

    /**
     * The method getLikes
     */
    public int getLikes() {
        // Getting the counts and then returning 0 when they are absent means a payload without
        // "reaction_counts" reads as zero likes and never throws a NullPointerException here.
        return getReactionCounts() != null ? getReactionCounts().getLikes() : 0;
    }

    public int getViews() {
        // Same zero fallback as getLikes, applied to the view count.
        return getReactionCounts() != null ? getReactionCounts().getViews() : 0;
    }


    /**
     * The method setReactionCounts
     */
    public void setReactionCounts(ReactionCounts reactionCounts) {
        this.reactionCounts = reactionCounts;
        // Replacing the whole counts object counts as a local change, just like toggling a like.
        this.setCacheChanged(true);

    }

    /**
     * The method getInternalContentUrl
     */
    @Nullable
    public String getInternalContentUrl() {
        return internalContentUrl;
    }

    /**
     * The method setIsCurrentlyFeatured
     */
    public void setIsCurrentlyFeatured(boolean isCurrentlyFeatured) {
        this.isCurrentlyFeatured = isCurrentlyFeatured;
    }


    /**
     * The method getDescription
     */
    public String getDescription() {
        return this.description;
    }

    /**
     * The method setDescription
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The method getTitle
     */
    public String getTitle() {
        return this.title;
    }

    /**
     * The method setTitle
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The method setPublicationState
     */
    public void setPublicationState(String publicationState) {
        this.publicationState = publicationState;
    }

    /**
     * The method getPublicationState
     */
    public String getPublicationState() {
        return this.publicationState;
    }

    public PublishSettings getPublicationSettings() {
        return publishSettings;
    }


    /**
     * The method getAction
     */
    public Action getAction() {
        return this.action;
    }

    /**
     * The method setAction
     */
    public void setAction(Action action) {
        this.action = action;
    }


    /**
     * The method getIsLiked
     */
    public boolean getIsLiked() {
        return this.isLiked;
    }


    /**
     * The method getIsCurrentlyFeatured
     */
    public boolean getIsCurrentlyFeatured() {
        return this.isCurrentlyFeatured;
    }

    /**
     * The method isEditable
     */
    public boolean isEditable() {
        return this.isEditable;
    }

    /**
     * The method isPinned
     */
    public boolean isPinned() {
        return this.pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    /**
     * The method getSubmitContentViewModel
     */
    public SubmitContentViewModel getSubmitContentViewModel() {
        // Parses the stored JSON string on every call rather than caching a model instance.
        return JsonUtil.fromJson(submitContentViewModelString, SubmitContentViewModel.class);
    }

    /**
     * The method setSubmitContentViewModel
     */
    public void setSubmitContentViewModel(SubmitContentViewModel model) {
        // Only the serialized form is kept, which keeps this object free of a live view-model
        // reference.
        submitContentViewModelString = JsonUtil.toJson(model);
    }

    /**
     * The method getBackgroundImageUrl
     */
    public String getBackgroundImageUrl() {
        // Because getPreviewImage already falls back to backgroundImageUrl, the result is the
        // first preview URL when the list has one, and otherwise backgroundImageUrl. For example,
        // with previews ["p.jpg"] and background "b.jpg" it returns "p.jpg"; with no previews it
        // returns "b.jpg".
        String previewImgUrl = getPreviewImage();
        if (previewImgUrl != null) {
            return previewImgUrl;
        }
        return backgroundImageUrl;
    }

    /**
     * The method getButtons
     */
    public List<ApiButtonModel> getButtons() {
        return this.buttons;
    }

    /**
     * The method setButtons
     */
    public void setButtons(List<ApiButtonModel> buttons) {
        this.buttons = buttons;
    }


    public ArrayList<String> getPinnedChannels() {
        // A null field yields a new empty list on each call, which is not stored; adding to that
        // list changes nothing here unless it is handed to setPinnedChannels.
        return this.pinnedChannels == null ? new ArrayList<>() : this.pinnedChannels;
    }

    public void setPinnedChannels(ArrayList<String> pinnedChannels) {
        this.pinnedChannels = pinnedChannels;
    }

    /**
     * The method setId
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * The method getIntBorderColor
     */
    public int getIntBorderColor() {
        // A null or blank value gives Color.WHITE, and "#FF0000" gives opaque red. Any other
        // non-blank text that Color.parseColor cannot read makes it throw
        // IllegalArgumentException, which is not caught here.
        return StringUtils.isNotBlank(borderColor) ? Color.parseColor(borderColor) : Color.WHITE;
    }

    /**
     * The method isTranslatable
     */
    public boolean isTranslatable() {
        return isTranslatable;
    }

    /**
     * The method setTranslatable
     */
    public void setTranslatable(boolean translatable) {
        isTranslatable = translatable;
    }

    /**
     * The method getLanguage
     */
    public String getLanguage() {
        return language;
    }

    /**
     * The method isTranslated
     */
    public boolean isTranslated() {
        return isTranslated;
    }

    /**
     * The method setTranslated
     */
    public void setTranslated(boolean translated) {
        isTranslated = translated;
    }

    /**
     * The method getEndPoint
     */
    public String getEndPoint() {
        return endPoint;
    }

    /**
     * The method setEndPoint
     */
    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    /**
     * The method setInternalContentUrl
     */
    public void setInternalContentUrl(String internalContentUrl) {
        this.internalContentUrl = internalContentUrl;
    }

    /**
     * The method getMethod
     */
    public String getMethod() {
        return method;
    }

    /**
     * The method setMethod
     */
    public void setMethod(String method) {
        this.method = method;
    }

    public String getInternalMessageUrl() {
        return internalMessageUrl;
    }

    public String getContentHost() {
        return contentHost;
    }

    public void setContentHost(String contentHost) {
        this.contentHost = contentHost;
    }

    public SubmitContentType getContentType() {
        // The raw "content_type" string is converted to the enum on every read via
        // SubmitContentType.fromValue.
        return SubmitContentType.fromValue(contentType);
    }

    /**
     * The method getFollowerCount
     */
    public int getFollowerCount() {
        return followerCount;
    }

    /**
     * The method setFollowerCount
     */
    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
        // Marks the cache as changed even when the new count equals the old one; no comparison is
        // made.
        this.setCacheChanged(true);
    }

    /**
     * The method setIsBookmarked
     */
    public void setIsBookmarked(boolean bookmarked) {
        this.isBookmarked = bookmarked;
        // Sets the dirty flag unconditionally, in the same way as setIsLiked.
        this.setCacheChanged(true);
    }

    /**
     * The method getIsBookmarked
     */
    public boolean getIsBookmarked() {
        return isBookmarked;
    }

    public String getFeedItemId() {
        return feedItemId;
    }

    public void setFeedItemId(String feedItemId) {
        this.feedItemId = feedItemId;
    }

    public String getLastViewedFeedItemId() {
        return last_viewed_feed_item_id;
    }

    public void setLastViewedFeedItemId(String last_viewed_feed_item_id) {
        this.last_viewed_feed_item_id = last_viewed_feed_item_id;
    }

    /**
     * The method getIsViewed
     */
    public boolean getIsViewed() {
        return isViewed;
    }

    public void setIsViewed(boolean isViewed) {
        this.isViewed = isViewed;
        // Marking an item as viewed is treated as a local change, so isCacheChanged turns true.
        this.setCacheChanged(true);
    }

    /**
     * The method getExpandedReactions
     */
    public List<ExpandedReaction> getExpandedReactions() {
        return expandedReactions;
    }

    public void setExpandedReactions(List<ExpandedReaction> expandedReactions) {
        this.expandedReactions = expandedReactions;
    }

    /**
     * The method getReactionCounts
     */
    public ReactionCounts getReactionCounts() {
        return reactionCounts;
    }

    public boolean getIsMultiImageCard() {
        // Returns false for a null list, an empty list or a single image; only two or more
        // shareable images make this true.
        if (shareableImageUrls != null && shareableImageUrls.size() > 1) {
            return true;
        }
        return false;
    }

    /**
     * The method getShareableImageUrls
     */
    public List<ImageUrl> getShareableImageUrls() {
        return shareableImageUrls;
    }

    /**
     * The method getSharedToSocialNetworks
     */
    public List<String> getSharedToSocialNetworks() {
        return sharedToSocialNetworks;
    }

    public void setSharedToSocialNetworks(List<String> sharedToSocialNetworks) {
        this.sharedToSocialNetworks = sharedToSocialNetworks;
    }

    /**
     * The method getBody
     */
    public String getBody() {
        return body;
    }

    /**
     * The method setBody
     */
    public void setBody(String body) {
        this.body = body;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    /**
     * The method setLinkUrl
     */
    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public List<ContentChannelInfo> getContentChannelInfo() {
        return contentChannels;
    }

    public void setContentChannelInfo(List<ContentChannelInfo> contentChannels) {
        this.contentChannels = contentChannels;
    }

    /**
     * The method getSourceName
     */
    public String getSourceName() {
        return sourceName;
    }

    /**
     * The method setSourceName
     */
    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    /**
     * The method setPublishedAt
     */
    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    /**
     * The method getPublishedAt
     */
    public String getPublishedAt() {
        return publishedAt;
    }

    /**
     * The method getQuestions
     */
    public List<Questions> getQuestions() {
        return questions;
    }

    /**
     * The method setQuestions
     */
    public void setQuestions(List<Questions> questions) {
        this.questions = questions;
    }

    /**
     * The method getId
     */
    public String getId() {
        return id;
    }

    /**
     * The method getSourceType
     */
    public String getSourceType() {
        return sourceType;
    }

    /**
     * The method setSourceType
     */
    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * The method setContentType
     */
    public void setContentType(SubmitContentType type) {
        // Stores the enum's value string, the form that getContentType converts back; a null
        // argument throws NullPointerException at the field access.
        this.contentType = type.value;
    }

    /**
     * The method getSourceUrl
     */
    public String getSourceUrl() {
        return sourceUrl;
    }

    /**
     * The method setSourceUrl
     */
    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * The method getPublicationStateString
     */
    public String getPublicationStateString() {
        String buttonPublicationState = null;

        // A null or empty buttons list skips the scan, leaving the label null so the state-based
        // mapping below decides.
        if (buttons != null && buttons.size() > 0) {
            for (ApiButtonModel buttonModel : buttons) {
                String type = buttonModel.getType();
                // Matches the button type case-insensitively, so "LABEL_PUBLICATION" also counts.
                if ("label_publication".equalsIgnoreCase(type)) {
                    buttonPublicationState = buttonModel.getButtonText();
                    // The first matching button wins; any later label buttons are ignored.
                    break;
                }
            }
        }

        // A matching button with blank text is treated like no match, so the state string decides.
        // For example, buttons with no label plus state "draft" give the status_draft text.
        if (StringUtils.isBlank(buttonPublicationState)) {
            // A null or blank publicationState is shown as pending approval.
            if (StringUtils.isBlank(publicationState)) {
                buttonPublicationState = WeldaTraApplication.getInstance().getString(R.string.status_post_pending_approval);
            } else {

                // The switch compares exact lower-case strings, so "Published" in different case
                // falls to the default branch.
                switch (publicationState) {
                    case "archived":
                        buttonPublicationState = WeldaTraApplication.getInstance().getResources().getString(R.string.archived);
                        break;
                    case "published":
                        buttonPublicationState = WeldaTraApplication.getInstance().getResources().getString(R.string.status_published);
                        break;
                    case "scheduled":
                        buttonPublicationState = WeldaTraApplication.getInstance().getResources().getString(R.string.status_scheduled);
                        break;
                    case "draft":
                        buttonPublicationState = WeldaTraApplication.getInstance().getResources().getString(R.string.status_draft);
                        break;
                    // Any other state, such as "rejected", also gets the pending-approval text, so
                    // the method never returns null once it reaches this switch.
                    default:
                        buttonPublicationState = WeldaTraApplication.getInstance().getString(R.string.status_post_pending_approval);
                        break;
                }
            }
        }

        return buttonPublicationState;
    }

    /**
     * Reports whether any of the flagging setters has run since the flag was last cleared.
     */
    public boolean isCacheChanged() {
        return cacheChanged;
    }

    /**
     * The only way to lower the flag again; callers reset it here after handling the change.
     */
    public void setCacheChanged(boolean cacheChanged) {
        this.cacheChanged = cacheChanged;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public String getPrepopulatedText() {
        return this.prepopulatedText;
    }

    public void setPrepopulatedText(String prepopulatedText) {
        this.prepopulatedText = prepopulatedText;
    }

    /**
     * The method getHelpText
     */
    public String getHelpText() {
        return helpText;
    }

    public void setHelpText(String helpText) {
        this.helpText = helpText;
    }


        /**
         * The method getPreviewImage
        */
        public String getPreviewImage() {
        // Calls the getter rather than the field, then takes index 0. For example,
        // ["a.jpg","b.jpg"] gives "a.jpg", while null or [] gives backgroundImageUrl, which may
        // itself be null.
        if (getFeedPreviewImageUrls()!=null && !getFeedPreviewImageUrls().isEmpty()) {
            return getFeedPreviewImageUrls().get(0);
        } else {
            return backgroundImageUrl;
        }
    }

    /**
     * The method getFeedPreviewImageUrls
     */
    public List<String> getFeedPreviewImageUrls() {
        return this.feedPreviewImageUrls;
    }

    public void setFeedPreviewImageUrls(List<String> feedPreviewImageUrls) {
        this.feedPreviewImageUrls = feedPreviewImageUrls;
    }

    public boolean getCanShare() {
        return canShare;
    }

    public void setCanShare(boolean canShare) {
        this.canShare = canShare;
    }

    public String getUniquifiedOriginalUrl() {
        return uniquifiedOriginalUrl;
    }

    public void setUniquifiedOriginalUrl(String uniquifiedOriginalUrl) {
        this.uniquifiedOriginalUrl = uniquifiedOriginalUrl;
    }

    public String getSourceImageAlt() {
        return sourceImageAlt;
    }

    public void setSourceImageAlt(String sourceImageAlt) {
        this.sourceImageAlt = sourceImageAlt;
    }

    /**
     * Separate from backgroundImageUrl; setting this value does not change what
     * getBackgroundImageUrl or getPreviewImage return.
     */
    public String getBackgroundImageUri() {
        return backgroundImageUri;
    }

    public void setBackgroundImageUri(String backgroundImageUri) {
        this.backgroundImageUri = backgroundImageUri;
    }

    public String getSourceImageUrl() {
        return sourceImageUrl;
    }

    public void setSourceImageUrl(String sourceImageUrl) {
        this.sourceImageUrl = sourceImageUrl;
    }


    public String getPermalinkUrl() {
        return permalinkUrl;
    }

    /**
     * Stores the count as text, matching the String field filled from "comment_count".
     */
    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    /**
     * A new background URL is only visible through getBackgroundImageUrl when there are no feed
     * preview image URLs.
     */
    public void setBackgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }

    public String getImageOrientation() {
        return imageOrientation;
    }

    /**
     * Returns the raw colour string; use getIntBorderColor when an Android colour int with the
     * white fallback is needed.
     */
    public String getBorderColor() {
        return borderColor;
    }

    public void setImageOrientation(String metaImageOrientation) {
        this.imageOrientation = metaImageOrientation;
    }

    public void setBorderColor(String metaBorderColor) {
        this.borderColor = metaBorderColor;
    }

    /**
     * Returns the live list, or null when the payload had no "cards" key.
     */
    public List<Feed> getCards() {
        return cards;
    }

    /**
     * The method setCards
     */
    public void setCards(List<Feed> cards) {
        this.cards = cards;
    }

    /**
     * The method setAcknowledgement
     */
    public void setAcknowledgement(Acknowledgement acknowledgement) {
        this.acknowledgement = acknowledgement;
    }

    public void setInternalContent(String internalContent) {
        this.internalContent = internalContent;
    }

    public String getInternalContent() {
        return internalContent;
    }

    /**
     * this method gets the default hashtag from the attributes
     * @return hashtag
     */
    public String getDefaultHashtag() {
        return defaultHashtag;
    }

    /**
     * this method sets the default hashtag from the attributes
     * @param attributeHashtag which is the default hashtag
     */
    public void setDefaultHashtag(String attributeHashtag) {
        this.defaultHashtag = attributeHashtag;
    }
}
