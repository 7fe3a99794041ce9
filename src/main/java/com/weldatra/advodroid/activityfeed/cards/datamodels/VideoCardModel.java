/*
 * A video card that takes its id and type from its feed item and notifies bindings when its source
 * URL changes.
 */
package com.weldatra.advodroid.activityfeed.cards.datamodels;

public class VideoCardModel extends ArticleCardModel {

    public String videoUrl;

    public String getVideoSourceUrl() {
        return videoUrl;
    }
    public void setVideoSourceUrl(String url) {
        this.videoUrl = url;
        notifyPropertyChanged(149);
    }

    @Override
    public String getCardId() {
        return feedItem.getId();
    }

    @Override
    public String getCardType() {
        return feedItem.getType();
    }
}
