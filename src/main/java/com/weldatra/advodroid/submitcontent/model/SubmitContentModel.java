/*
 * Carries what the user entered for one content submission: target channels, content type, title
 * and description, optional link and photo data, a colour, a content id, selected images, and the
 * comment, translation and sharing switches. Each of the four constructors serves one shape of
 * submission and sets the fields it does not take to null or leaves them at their defaults.
 * Instances are serializable, and mImageModels keeps a fixed serialized name for Gson.
 * getPublicationAction turns the stored publication state into an action word.
 */
package com.weldatra.advodroid.submitcontent.model;

import com.google.gson.annotations.SerializedName;
import com.weldatra.advodroid.mediaPicker.ImageModel;
import com.weldatra.advodroid.submitcontent.SubmitContentType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SubmitContentModel implements Serializable {
    public final List<String> channelIds;
    public final String color;
    public final SubmitContentType contentType;
    public final String description;
    public boolean enableComments;
    public boolean enableSharing;
    public boolean enableTranslation;
    public final String linkThumbnail;
    public final String linkUrl;

    /**
     * The fixed name keeps Gson's JSON key as mImageModels even if the field is renamed.
     */
    @SerializedName("mImageModels")
    public ArrayList<ImageModel> mImageModels;
    /**
     * Starts as an empty list. Only the two selected-images constructors replace it; the other two
     * keep the empty list.
     */
    public ArrayList<String> mSelectedImagePaths = new ArrayList<>();
    public final String photoUri;
    public final String publicationState;
    public final String title;

    public final String contentId;

    /**
     * Constructor for image selections: colour, content id, link, thumbnail and photo are null,
     * and the given path list is stored as passed.
     */
    public SubmitContentModel(List<String> channelIds, SubmitContentType contentType, String title, String description, ArrayList<String> selectedImagePaths, boolean enableComments, boolean enableTranslation, boolean enableSharing, String publicationState) {
        this.mImageModels = new ArrayList<>();
        this.title = title;
        this.contentType = contentType;
        this.description = description;
        this.color = null;
        this.contentId = null;
        this.channelIds = channelIds;
        this.linkUrl = null;
        this.linkThumbnail = null;
        this.photoUri = null;
        this.mSelectedImagePaths = selectedImagePaths;
        this.enableComments = enableComments;
        this.enableTranslation = enableTranslation;
        this.enableSharing = enableSharing;
        this.publicationState = publicationState;
    }

    public String getPublicationAction() {
        // Case-insensitive match: "Archived" gives archive, "DRAFT" gives draft, "published" gives
        // publish. Any other value, including null, gives an empty string.
        return StringUtils.equalsIgnoreCase(this.publicationState, "archived") ? "archive" : StringUtils.equalsIgnoreCase(this.publicationState, "draft") ? "draft" : StringUtils.equalsIgnoreCase(this.publicationState, "published") ? "publish" : "";
    }

    @Override
    public String toString() {
        // Null fields print as null, and string fields are wrapped in single quotes.
        return "SubmitContentModel{channelIds=" + this.channelIds + ", contentType=" + this.contentType + ", title='" + this.title + "', description='" + this.description + "', linkUrl='" + this.linkUrl + "', linkThumbnail='" + this.linkThumbnail + "', photoUri='" + this.photoUri + "', color='" + this.color + "', contentId='" + this.contentId + "', enableComments=" + this.enableComments + ", enableTranslation=" + this.enableTranslation + ", enableSharing=" + this.enableSharing + ", publicationState='" + this.publicationState + "', mSelectedImagePaths=" + this.mSelectedImagePaths + ", mImageModels=" + this.mImageModels + '}';
    }

    /**
     * For submissions that carry a colour and a content id but no images, link or photo.
     * mSelectedImagePaths keeps its empty default.
     */
    public SubmitContentModel(List<String> channelIds, SubmitContentType contentType, String title, String description, String color, String contentId, boolean enableComments, boolean enableTranslation, boolean enableSharing, String publicationState) {
        this.mImageModels = new ArrayList<>();
        this.title = title;
        this.contentType = contentType;
        this.description = description;
        this.color = color;
        this.contentId = contentId;
        this.channelIds = channelIds;
        this.linkUrl = null;
        this.linkThumbnail = null;
        this.photoUri = null;
        this.enableComments = enableComments;
        this.enableTranslation = enableTranslation;
        this.enableSharing = enableSharing;
        this.publicationState = publicationState;
    }

    /**
     * Link constructor: takes the URL, thumbnail, photo URI and colour. It always leaves contentId
     * null and keeps the default empty selected-image list.
     */
    public SubmitContentModel(List<String> channelIds, SubmitContentType contentType, String title, String description, String linkUrl, String linkThumbnail, String photoUri, String color, boolean enableComments, boolean enableTranslation, boolean enableSharing, String publicationState) {
        this.mImageModels = new ArrayList<>();
        this.channelIds = channelIds;
        this.contentType = contentType;
        this.title = title;
        this.description = description;
        this.linkUrl = linkUrl;
        this.linkThumbnail = linkThumbnail;
        this.photoUri = photoUri;
        this.color = color;
        this.contentId = null;
        this.enableComments = enableComments;
        this.enableTranslation = enableTranslation;
        this.enableSharing = enableSharing;
        this.publicationState = publicationState;
    }

    /**
     * Like the first selected-images constructor, but it also takes image models. The empty list
     * made first is replaced, so a null argument leaves mImageModels null.
     */
    public SubmitContentModel(List<String> channelIds, SubmitContentType contentType, String title, String description, ArrayList<String> selectedImagePaths, boolean enableComments, boolean enableTranslation, boolean enableSharing, String publicationState, ArrayList<ImageModel> imageModels) {
        this.mImageModels = new ArrayList<>();
        this.title = title;
        this.contentType = contentType;
        this.description = description;
        this.color = null;
        this.contentId = null;
        this.channelIds = channelIds;
        this.linkUrl = null;
        this.linkThumbnail = null;
        this.photoUri = null;
        this.mSelectedImagePaths = selectedImagePaths;
        this.enableComments = enableComments;
        this.enableTranslation = enableTranslation;
        this.enableSharing = enableSharing;
        this.publicationState = publicationState;
        this.mImageModels = imageModels;
    }
}
