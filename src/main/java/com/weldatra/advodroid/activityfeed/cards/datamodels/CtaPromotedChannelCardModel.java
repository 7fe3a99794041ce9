package com.weldatra.advodroid.activityfeed.cards.datamodels;

import com.weldatra.advodroid.activityfeed.cards.datamodels.base.BaseCardModel;
import com.weldatra.advodroid.api.model.feed.Attributes;
import com.weldatra.advodroid.api.model.feed.Feed;
import com.weldatra.advodroid.cache.CacheManager;

/**
 * A feed card promoting one channel (a topic where the program shows channels as topics): its
 * title, colour and image, its follower count and whether the user follows it. The channel is the
 * subject of the card's feed item.
 */
public class CtaPromotedChannelCardModel extends BaseCardModel {

    public Feed feed;
    public String title;
    public String sourceName;
    public String position;
    public String subjectId;
    public String shortListType;
    public String profileId;
    public boolean followed;
    public int followerCount;
    public int backgroundColor;

    public CtaPromotedChannelCardModel() {
        super();
    }

    @Override
    public String getCardId() {
        return feed.getId();
    }

    @Override
    public String getCardType() {
        return feed.getType();
    }

    @Override
    public Feed getFeedItem() {
        return feed;
    }

    public void setFeedItem(Feed feed) {
        this.feed = feed;
    }

    /** The feed item's attributes carry the channel's image. */
    public Attributes getImage() {
        return feed.getAttributes();
    }

    public String getTitleText() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    /** The promoted channel: the subject of the card. */
    public String getChannelId() {
        return subjectId;
    }

    public String getChannelName() {
        return title;
    }

    public void setShortListType(String shortListType) {
        this.shortListType = shortListType;
    }

    /** The list the card is tracked under: its short list type. */
    public String getListName() {
        return shortListType;
    }

    public String getFeedId() {
        return feed != null ? feed.getId() : null;
    }

    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /** Programs that show their channels as topics say "topic" on these cards. */
    public boolean isTopic() {
        return CacheManager.instance.getFeatureFlagCacheManager().isChannelsToTopicsEnabled();
    }
}
