/*
 * Models a channel both as an object that Gson reads from the API and as a Room row. The row is
 * keyed by the channel id together with the program identifier, so the same channel id can be
 * stored once for each program. Fields with a SerializedName are filled from JSON.
 * programIdentifier and channelOrder have no JSON key of their own and are set through their
 * setters by whatever stores the list. The publishing checks at the end all read
 * publishingConfiguration, and canSubmit combines the other two checks with a test for the
 * "submit" type.
 */
package com.weldatra.advodroid.api.model.channels;

import androidx.annotation.NonNull;
import androidx.room.Entity;

import com.google.gson.annotations.SerializedName;
import com.weldatra.advodroid.api.model.FeedFilter;
import com.weldatra.advodroid.api.model.PublishingConfiguration;
import com.weldatra.advodroid.appconfiguration.configurationtypes.UserRoleConfigurationType;

import java.io.Serializable;
import java.util.List;

/**
 * A content channel (topic) of a program, stored per program in the `channels` table in the
 * order the API lists them.
 */
@Entity(tableName = "channels", primaryKeys = {"id", "programIdentifier"})
public class ContentChannel implements Serializable {

    // Starts as an empty string because it is half of the non-null composite key. A JSON item with
    // no "id" keeps this empty value.
    @NonNull
    @SerializedName("id")
    private String id = "";

    // The other half of the key. It is not read from JSON, so it stays empty until
    // setProgramIdentifier is called, and channels of different programs that share an id are kept
    // apart only once it is set.
    @NonNull
    private String programIdentifier = "";

    // The channel's position in the stored list, set from outside. It defaults to 0, so rows that
    // were never given an order all share position 0.
    private int channelOrder;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    // This is a primitive, so when the "following" key is missing it stays false.
    @SerializedName("following")
    private boolean followingChannel;

    // This is a primitive, so when "followers_count" is missing it reads as 0.
    @SerializedName("followers_count")
    private int followerCount;

    @SerializedName("background_color")
    private String backgroundColor;

    @SerializedName("cropped_background_image_url")
    private String croppedBackgroundImageUrl;

    @SerializedName("cover_image_url")
    private String coverImageUrl;

    @SerializedName("use_cover_image")
    private boolean useCoverImage;

    @SerializedName("shareable_url")
    private String shareableUrl;

    @SerializedName("last_content_published_at")
    private String lastContentPublisedAt;

    @SerializedName("new_content")
    private boolean newContent;

    // Null when the JSON has no "landing_page_tabs" key, so callers cannot assume a list.
    @SerializedName("landing_page_tabs")
    private List<LandingPageTab> landingPageTabs;

    @SerializedName("uploaded_image")
    private UploadedImageForChannel uploadedImage;

    @SerializedName("publishing_configuration")
    private PublishingConfiguration publishingConfiguration;

    // This is a primitive, so when the "default" key is missing the channel counts as not the
    // default.
    @SerializedName("default")
    private boolean defaultChannel;

    @SerializedName("feed_filters")
    private List<FeedFilter> feedFilters;

    public boolean isDefaultChannel() {
        return defaultChannel;
    }

    public List<FeedFilter> getFeedFilters() {
        return feedFilters;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getProgramIdentifier() {
        return programIdentifier;
    }

    public void setProgramIdentifier(String programIdentifier) {
        this.programIdentifier = programIdentifier;
    }

    public int getChannelOrder() {
        return channelOrder;
    }

    public void setChannelOrder(int channelOrder) {
        this.channelOrder = channelOrder;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isFollowingChannel() {
        return followingChannel;
    }

    // Returns the same flag as isFollowingChannel; both getters read followingChannel.
    public boolean getFollowingChannel() {
        return followingChannel;
    }

    public void setFollowingChannel(boolean followingChannel) {
        this.followingChannel = followingChannel;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getCroppedBackgroundImageUrl() {
        return croppedBackgroundImageUrl;
    }

    public void setCroppedBackgroundImageUrl(String croppedBackgroundImageUrl) {
        this.croppedBackgroundImageUrl = croppedBackgroundImageUrl;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public boolean getUseCoverImage() {
        return useCoverImage;
    }

    public void setUseCoverImage(boolean useCoverImage) {
        this.useCoverImage = useCoverImage;
    }

    public String getShareableUrl() {
        return shareableUrl;
    }

    public void setShareableUrl(String shareableUrl) {
        this.shareableUrl = shareableUrl;
    }

    public String getLastContentPublisedAt() {
        return lastContentPublisedAt;
    }

    public void setLastContentPublisedAt(String lastContentPublisedAt) {
        this.lastContentPublisedAt = lastContentPublisedAt;
    }

    public boolean getNewContent() {
        return newContent;
    }

    public void setNewContent(boolean newContent) {
        this.newContent = newContent;
    }

    public List<LandingPageTab> getLandingPageTabs() {
        return landingPageTabs;
    }

    public void setLandingPageTabs(List<LandingPageTab> landingPageTabs) {
        this.landingPageTabs = landingPageTabs;
    }

    public UploadedImageForChannel getUploadedImage() {
        return uploadedImage;
    }

    public void setUploadedImage(UploadedImageForChannel uploadedImage) {
        this.uploadedImage = uploadedImage;
    }

    public PublishingConfiguration getPublishingConfiguration() {
        return publishingConfiguration;
    }

    public void setPublishingConfiguration(PublishingConfiguration publishingConfiguration) {
        this.publishingConfiguration = publishingConfiguration;
    }

    /**
     * True when the user holds a role on this channel beyond a plain member's (the channel's
     * user_roles), so their posts go out under the channel at once.
     */
    public boolean canPublishAsOwner() {
        // Without a configuration or a role list there is nothing to check, so the user cannot
        // publish as owner.
        if (publishingConfiguration == null || publishingConfiguration.getUserRoles() == null) {
            return false;
        }
        // One unrestricted role is enough. For example, with roles [r1, r2] where r1 is restricted
        // and r2 is not, the loop passes over r1 and returns true at r2.
        for (String role : publishingConfiguration.getUserRoles()) {
            if (!UserRoleConfigurationType.isRestrictedRole(UserRoleConfigurationType.fromValue(role))) {
                return true;
            }
        }
        // Reached only when every role is restricted, which includes an empty role list.
        return false;
    }

    /** True when posts to this channel are published at once rather than sent for review. */
    public boolean autoPublish() {
        // The type test ignores case, so "Publish" also counts. A null type or a null
        // configuration gives false.
        return publishingConfiguration != null && "publish".equalsIgnoreCase(publishingConfiguration.getType());
    }

    /** True when the user may post to this channel at all, published at once or for review. */
    public boolean canSubmit() {
        // Any one of three things allows posting: an unrestricted role, a "publish" type or a
        // "submit" type. For example, type "submit" with only restricted roles still gives true,
        // while a null configuration gives false.
        return canPublishAsOwner() || autoPublish()
                || (publishingConfiguration != null && "submit".equalsIgnoreCase(publishingConfiguration.getType()));
    }
}
