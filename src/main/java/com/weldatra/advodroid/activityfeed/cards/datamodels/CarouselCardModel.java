package com.weldatra.advodroid.activityfeed.cards.datamodels;

import com.weldatra.advodroid.activityfeed.cards.datamodels.base.BaseCardModel;
import com.weldatra.advodroid.api.model.feed.Feed;
import com.weldatra.advodroid.cache.CacheManager;
import com.weldatra.advodroid.carouselcards.cards.datamodels.CarouselPromotedChannelCard;

import java.util.ArrayList;
import java.util.List;

/**
 * A feed card with a row of promoted channels (the feed item's cards), and a link to all channels.
 */
public class CarouselCardModel extends BaseCardModel {

    public Feed feed;
    public List<CarouselPromotedChannelCard> items = new ArrayList<>();

    public CarouselCardModel() {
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

    public List<CarouselPromotedChannelCard> getItems() {
        return items;
    }

    public void setItems(List<CarouselPromotedChannelCard> items) {
        this.items = items;
    }

    /** The "view all" list of the carousel: the feed item's type. */
    public String getCarouselType() {
        return feed.getType();
    }

    public String getCarouselId() {
        return feed.getId();
    }

    /** Programs that show their channels as topics say "topics" on these cards. */
    public boolean isTopics() {
        return CacheManager.instance.getFeatureFlagCacheManager().isChannelsToTopicsEnabled();
    }
}
