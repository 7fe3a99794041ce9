/*
 * Holds the state of a post being written or edited: the chosen channels, the selected media items
 * and images, text fields, link, flags and content type. It turns that state into a
 * SubmitContentModel for sending. Changing the type through setContentType also refreshes the
 * placeholder drawable. resetSelection and clearChannelSelection wipe parts of the state.
 * hasContent, hasChangesFrom, isMissingRequiredInput and isMediaSatisfied all read the same
 * fields, so the screen can decide whether to allow submitting or to warn before leaving.
 */
package com.weldatra.advodroid.submitcontent.model;

import android.content.Context;
import android.util.Pair;

import com.google.gson.annotations.SerializedName;
import com.weldatra.advodroid.R;
import com.weldatra.advodroid.WeldaTraApplication;
import com.weldatra.advodroid.api.model.channels.ContentChannel;
import com.weldatra.advodroid.api.model.feed.Feed;
import com.weldatra.advodroid.mediaPicker.ImageModel;
import com.weldatra.advodroid.mediaPicker.internal.entity.Item;
import com.weldatra.advodroid.submitcontent.SubmitContentType;
import com.weldatra.advodroid.util.FileUtil;
import com.weldatra.advodroid.util.network.WebUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

public class SubmitContentViewModel {

    /**
     * Filled together with channelNames and channelIds by addChannels. Because channelNames is
     * sorted after each add, its order need not match the other two lists.
     */
    @SerializedName("content_channels")
    public ArrayList<ContentChannel> mContentChannels;
    public ArrayList channelNames;
    public ArrayList<String> channelIds;
    @SerializedName("selected_media_items")
    public ArrayList<Item> mSelectedMediaItems;


    @SerializedName("selected_images")
    public ArrayList<ImageModel> mSelectedImages;
    /**
     * Stays 0 until updatePlaceholderResId runs, because the initializer of contentType does not
     * call it. A value of -1 marks types with no placeholder drawable.
     */
    public int placeholderResId;

    public SubmitContentType getContentType() {
        return contentType;
    }

    /**
     * Assigning this field directly skips updatePlaceholderResId. setContentType keeps the type
     * and the placeholder in step.
     */
    public SubmitContentType contentType = SubmitContentType.UNKNOWN;

    /**
     * Checks sources in a fixed order: mediaUrl, then the link, then the first selected item, else
     * "". For example, with mediaUrl empty and linkUri set, the link string is returned even when
     * items are selected.
     */
    public String getMediaLocation() {

        if (StringUtils.isNotEmpty(mediaUrl)) {
            return mediaUrl;
        }

        if (linkUri != null) {
            return linkUri.toString();
        }

        if (!mSelectedMediaItems.isEmpty()) {
            return mSelectedMediaItems.get(0).getLocation();
        }

        return "";
    }

    /**
     * Gives the URL of the first selected item, or "" when there is none. buildLinkModel passes
     * this value on.
     */
    public String getFirstItemUrl(){
        if (mSelectedMediaItems != null && mSelectedMediaItems.size() > 0){
            return mSelectedMediaItems.get(0).getUrl();
        }
        return  "";
    }

    /**
     * A whitespace-only mediaName counts as absent here. Otherwise a single item gives its file
     * name and several give a count: three items give "3 files".
     */
    public String getMediaDisplayName() {
        if (StringUtils.isNotBlank(mediaName)) {
            return mediaName;
        }

        if (mSelectedMediaItems.size() > 0) {
            if (mSelectedMediaItems.size() == 1) {
                return FileUtil.getFileName(mSelectedMediaItems.get(0).getPath());
            } else {
                return mSelectedMediaItems.size() + " files";
            }
        }

        return "";
    }

    public String mediaName;
    public String mediaLabel;
    public String mediaUrl;
    public String description;
    public String title;
    public URI linkUri;
    public boolean featured;
    public boolean publicVisibility;
    public boolean readOnly;
    public String extraTag;
    public String noteColor;
    /** Placeholder texts of the title and description fields for the chosen content type. */
    public String titleHint;
    public String descriptionHint;
    /** Editing a post already published (or scheduled, drafted) rather than writing a new one. */
    public boolean isEditMode;
    /** Whether the post's channels may still be changed. */
    public boolean channelsEditable = true;
    /** The id of the post being edited. */
    public String contentId;
    public boolean commentsEnabled;
    public boolean hasCoverImage;
    public String backgroundImageUrl;

    @SerializedName("selected_paths_with_cnd_path")
    public ArrayList<Pair<String, String>> mSelectedContentPathsWithCndPath;

    public String mediaLocation;

    public String thumbnailUrl;
    public boolean optionEnabled;

    /**
     * Starts every list empty, because several methods call size or isEmpty on them without a null
     * check.
     */
    public SubmitContentViewModel() {
        mContentChannels = new ArrayList<>();
        channelNames = new ArrayList();
        channelIds = new ArrayList<>();
        mSelectedMediaItems = new ArrayList<>();
        mSelectedImages = new ArrayList<>();
        mSelectedContentPathsWithCndPath=new ArrayList<>();
    }

    /**
     * Appends rather than replaces, so calling it twice with the same channel adds it twice; call
     * clearChannelSelection first to replace the selection.
     */
    public void addChannels(List<ContentChannel> channels){
        for (ContentChannel channel : channels) {
            mContentChannels.add(channel);
            channelNames.add(channel.getName());
            channelIds.add(channel.getId());
        }
        Collections.sort(channelNames);
    }

    public void setContentType(SubmitContentType contentType) {
        this.contentType = contentType;
        updatePlaceholderResId();
    }

    /**
     * A null contentType leaves the previous value. IMAGE and ARTICLE share the photo placeholder,
     * and every type not listed, MULTIIMAGE and NOTE among them, gets -1.
     */
    public final void updatePlaceholderResId() {
        if (contentType != null) {
            switch (contentType) {
                case VIDEO:
                    placeholderResId = R.drawable.submit_video_placeholder;
                    break;
                case LINK:
                    placeholderResId = R.drawable.submit_link_placeholder;
                    break;
                case IMAGE:
                case ARTICLE:
                    placeholderResId = R.drawable.submit_photo_placeholder;
                    break;
                default:
                    placeholderResId = -1;
            }
        }
    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    public void resetSelection() {
        // Cleanup runs before clear so that FileUtil.cleanUp still receives the selected items.
        FileUtil.cleanUp(mSelectedMediaItems);
        mSelectedMediaItems.clear();

        // Only a link or unknown post loses its text, link and background here, and its type goes
        // back to UNKNOWN. Other types keep their title, description and type.
        if (contentType == SubmitContentType.LINK || contentType == SubmitContentType.UNKNOWN) {
            setContentType(SubmitContentType.UNKNOWN);
            description = "";
            title = "";
            linkUri = null;
            backgroundImageUrl = "";
        }
    }

    public void clearChannelSelection() {
        mContentChannels.clear();
        channelNames.clear();
        channelIds.clear();
    }

    /**
     * Produces one entry per item, in the same order: the item's URL when it is non-empty, else
     * the path of its content URI. Each element must be an Item.
     */
    public final ArrayList toPaths(ArrayList photos) {
        ArrayList fileUriPaths = new ArrayList();
        for (Item item : (ArrayList<Item>) photos) {
            if (StringUtils.isNotEmpty(item.getUrl())){
                fileUriPaths.add(item.getUrl());
            }else {
                fileUriPaths.add(item.getContentUri().getPath());
            }
        }
        return fileUriPaths;
    }

    public boolean hasChannelNames() {
        if (channelNames == null || channelNames.size() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Text comes from the application context's string resources. Any other type, such as NOTE or
     * UNKNOWN, gets "".
     */
    public String getChangeActionLabel() {
        Context context = WeldaTraApplication.getInstance();
        switch (contentType) {
            case IMAGE:
                return context.getString(R.string.submission_action_change_image);
            case MULTIIMAGE:
                return context.getString(R.string.submission_action_edit_multi_image);
            case VIDEO:
                return context.getString(R.string.submission_action_change_video);
            case LINK:
                return context.getString(R.string.submission_action_change_url);
            case ARTICLE:
                return context.getString(R.string.submission_action_upload_cover);
            default:
                return "";
        }
    }

    /**
     * A selected item's content URI takes precedence over backgroundImageUrl. The result is ""
     * when neither is present.
     */
    public String getPreviewUrl() {
        String previewUrl = "";
        if (mSelectedMediaItems.size() > 0) {
            previewUrl = mSelectedMediaItems.get(0).getContentUri().toString();
        } else if (StringUtils.isNotEmpty(backgroundImageUrl)) {
            previewUrl = backgroundImageUrl;
        }
        return previewUrl;
    }

    /** The submission the post worker sends for an article, a note or a link. */
    public SubmitContentModel buildSubmissionModel() {
        switch (contentType) {
            case NOTE:
                return buildNoteModel();
            case LINK:
                return buildLinkModel();
            default:
                // Every other type, including IMAGE, MULTIIMAGE, VIDEO, ARTICLE and UNKNOWN, goes
                // through buildPathsModel, so buildImagesModel is never reached from here.
                return buildPathsModel();
        }
    }

    public SubmitContentModel buildPathsModel() {
        return new SubmitContentModel(channelIds,
                contentType,
                title,
                description,
                toPaths(mSelectedMediaItems),
                commentsEnabled,
                featured,
                publicVisibility,
                extraTag);
    }

    /**
     * Sends the link as a string, or "" when it is unset, together with the background image URL
     * and the URL of the first selected item.
     */
    public SubmitContentModel buildLinkModel() {
        return new SubmitContentModel(channelIds,
                contentType,
                title,
                description,
                getLinkUrl(),
                backgroundImageUrl,
                getFirstItemUrl(),
                noteColor,
                commentsEnabled,
                featured,
                publicVisibility,
                extraTag);
    }

    public String getLinkUrl() {
        return (linkUri != null ? linkUri.toString() : "");
    }

    /**
     * Carries contentId, which holds the id of the post being edited, and the note colour instead
     * of media paths.
     */
    public SubmitContentModel buildNoteModel() {
        return new SubmitContentModel(channelIds,
                contentType,
                title,
                description,
                noteColor,
                contentId,
                commentsEnabled,
                featured,
                publicVisibility,
                extraTag);
    }

    /**
     * Same fields as buildPathsModel plus mSelectedImages.
     */
    public SubmitContentModel buildImagesModel() {
        return new SubmitContentModel(channelIds,
                contentType,
                title,
                description,
                toPaths(mSelectedMediaItems),
                commentsEnabled,
                featured,
                publicVisibility,
                extraTag,
                mSelectedImages);
    }

    /**
     * True as soon as any one of these is set. For example, only a noteColor gives true.
     * mSelectedImages and mediaUrl are not checked.
     */
    public boolean hasContent() {
        return (channelNames != null && channelNames.size() != 0) ||
                StringUtils.isNotEmpty(description) ||
                StringUtils.isNotEmpty(title) ||
                linkUri != null ||
                !mSelectedMediaItems.isEmpty() ||
                StringUtils.isNotEmpty(noteColor);
    }

    /**
     * Channel ids are compared without regard to order: sizes first, then membership. So {a,b}
     * against {b,a} counts as unchanged. Text is compared next, then the fields each type adds.
     * Types not listed in the switch, such as UNKNOWN, compare only channels and text.
     */
    public boolean hasChangesFrom(Feed currentFeed) {

        if (currentFeed.getContentChannelIds().size() != channelIds.size()) {
            return true;
        }

        for (String selectedChannelId : channelIds) {
            if (!currentFeed.getContentChannelIds().contains(selectedChannelId)) {
                return true;
            }
        }

        if (!description.contentEquals(currentFeed.getDescription())
                || !title.contentEquals(currentFeed.getTitle())) {
            return true;
        }

        switch (contentType) {
            case VIDEO:
            case MULTIIMAGE:
            case IMAGE:
                if (!currentFeed.getBackgroundImageUrl().contentEquals(backgroundImageUrl)) {
                    return true;
                }
                break;
            case ARTICLE:
                // When the existing post has no cover, any selected image counts as a change.
                // Otherwise the background URLs are compared.
                if(StringUtils.isBlank(currentFeed.getBackgroundImageUrl())) {
                    if(!mSelectedImages.isEmpty()) {
                        return true;
                    }
                }else if (!currentFeed.getBackgroundImageUrl().contentEquals(backgroundImageUrl)) {
                    return true;
                }
                break;
            case LINK:
                // The stored short URL is parsed with WebUtils.toUri before comparing.
                // Objects.equals treats two null URIs as equal.
                if (!Objects.equals(linkUri, WebUtils.toUri(currentFeed.getShortUrl())) || !currentFeed.getBackgroundImageUrl().contentEquals(backgroundImageUrl)) {
                    return true;
                }
                break;
            case NOTE:
                if (!noteColor.contentEquals(currentFeed.getAttributes().getBorderColor())) {
                    return true;
                }
                break;
        }

        return false;

    }

    /**
     * Returns true when the current type has its required input. Media types need a background
     * image if hasCoverImage is set; otherwise they need a selected item, which is then ignored if
     * hasCoverImage is set. A link post needs a URI, an article needs both title and description,
     * and a note needs a description.
     */
    public boolean isMissingRequiredInput() {

        switch (contentType) {
            case VIDEO:
            case MULTIIMAGE:
            case IMAGE:
                if (hasCoverImage) {
                    return StringUtils.isNotEmpty(backgroundImageUrl);
                }
                return !mSelectedMediaItems.isEmpty();
            case LINK:
                return linkUri != null;
            case ARTICLE:
                return StringUtils.isNotEmpty(description) && StringUtils.isNotEmpty(title);

            case NOTE:
                return StringUtils.isNotEmpty(description);

        }

        // Any one of description, title, link or media is enough
        return StringUtils.isNotEmpty(description) || StringUtils.isNotEmpty(title) || linkUri != null || !mSelectedMediaItems.isEmpty();

    }

    public boolean isArticle() {
        return (contentType == SubmitContentType.ARTICLE);
    }

    public boolean isNotArticle() {
        return !isArticle();
    }

    /**
     * Only VIDEO and IMAGE require a selected item. MULTIIMAGE and every other type return true.
     */
    public boolean isMediaSatisfied(){
        switch (contentType) {
            case VIDEO:
                return !mSelectedMediaItems.isEmpty();
            case IMAGE:
                return !mSelectedMediaItems.isEmpty();
            default:
                return true;

        }
    }

    public boolean canAddMedia() {
        // readOnly blocks media for any type, before the NOTE check is reached.
        if (readOnly) {
            return false;
        }
        if (contentType == SubmitContentType.NOTE) {
            return false;
        }
        return true;
    }

    public boolean isNotImageType() {
        return contentType != SubmitContentType.IMAGE && contentType != SubmitContentType.MULTIIMAGE;
    }
}
