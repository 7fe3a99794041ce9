/*
 * Turns a feed's nested card feeds into CarouselPromotedChannelCard items for the carousel.
 * createCards walks the child feeds and builds each card through createPromotedChannelCard. That
 * method fills in the text, the follow state and the background colour, looking up the channel in
 * the CacheManager it is given.
 */
package com.weldatra.advodroid.carouselcards.cards.datamodelInitializers;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.weldatra.advodroid.ApplicationConstants;
import com.weldatra.advodroid.R;
import com.weldatra.advodroid.WeldaTraApplication;
import com.weldatra.advodroid.api.model.channels.ContentChannel;
import com.weldatra.advodroid.api.model.feed.Feed;
import com.weldatra.advodroid.cache.CacheManager;
import com.weldatra.advodroid.carouselcards.cards.datamodels.CarouselPromotedChannelCard;

import java.util.ArrayList;
import java.util.List;

public class CarouselCardInitializer {

    public static List createCards(Feed feed, String sourceName) {
        List cardList = new ArrayList();
        // An empty card list, a null feed or null attributes all return an empty list, never null.
        if ( feed != null &&
                feed.getAttributes() != null &&
                !feed.getAttributes().getCards().isEmpty()) {

            List<Feed> carouselFeed = feed.getAttributes().getCards();
            for( Feed f: carouselFeed) {
                // create cards from these and add to another list
                CarouselPromotedChannelCard carouselCard = createPromotedChannelCard(f, sourceName, String.valueOf(carouselFeed.indexOf(f)), f.getAttributes().getSubjectId(),
                        ApplicationConstants.ShortListType.FOLLOWING.name(), CacheManager.instance);
                cardList.add(carouselCard);
            }
        }
        return cardList;
    }

    public static CarouselPromotedChannelCard createPromotedChannelCard(Feed element, String sourceName, String position, String subjectId,
                                                                  String shortListType, CacheManager cacheManager) {
        CarouselPromotedChannelCard card = null;
        // A null element returns null. createCards cannot pass one, because it calls
        // f.getAttributes() first.
        if (element != null) {
            card = new CarouselPromotedChannelCard();
            card.setTitle(element.getTitle());
            card.setSourceName(sourceName);
            card.setPosition(position);
            card.setSubjectId(subjectId);

            String description = element.getDescription();
            card.setDescription(description);

            // The channel lookup uses the element's own attribute subject id, not the subjectId
            // argument. A channel missing from the cache counts as not followed.
            ContentChannel channel = cacheManager.getChannel(element.getAttributes().getSubjectId());
            card.setFollowed(channel!=null && channel.isFollowingChannel());

            // Color.parseColor throws IllegalArgumentException on a malformed colour string. When
            // the channel is missing from the cache, the fixed overlay colour is used.
            int color = channel!=null ? Color.parseColor(channel.getBackgroundColor()) : ContextCompat.getColor(WeldaTraApplication.getInstance(), R.color.article_card_overlay);
            card.setBackgroundColor(color);
            card.setShortListType(shortListType);
            card.setFollowerCount(element.getAttributes().getFollowerCount());
            card.feed = element;
        }
        return card;
    }
}
