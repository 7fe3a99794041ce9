package com.weldatra.advodroid.activityfeed.cards.datamodels;

import com.weldatra.advodroid.activityfeed.cards.datamodels.base.BaseCardModel;
import com.weldatra.advodroid.api.model.feed.Feed;

/**
 * A post of the feed (article, link, image): the feed item it shows, and for video posts the
 * title and address of the video. Note, video and image carousel cards are kinds of it.
 */
public class ArticleCardModel extends BaseCardModel {

    protected Feed feedItem;
    public String videoTitle;
    public String videoUrl;

    public ArticleCardModel() {
        super();
    }

    /**
     * The feed item id, which the feed's own id stands in for when the item has none.
     */
    @Override
    public String getCardId() {
        String feedItemId = feedItem.getFeedItemId();
        return feedItemId != null ? feedItemId : feedItem.getId();
    }

    @Override
    public String getCardType() {
        return "article";
    }

    @Override
    public Feed getFeedItem() {
        return feedItem;
    }

    public void setFeedItem(Feed feedItem) {
        this.feedItem = feedItem;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
