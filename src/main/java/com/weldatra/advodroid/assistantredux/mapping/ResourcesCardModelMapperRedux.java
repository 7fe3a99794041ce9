/*
 * Turns one page of feed results into resource cards for a paged list. Only page 1 starts with a
 * header card built from string resources, a banner drawable and the cached program icon. Each
 * feed item then becomes its own ResourcesCardModel holding exactly one item. A null or empty feed
 * list gives just the header on page 1 and an empty list on other pages.
 */
package com.weldatra.advodroid.assistantredux.mapping;

import com.weldatra.advodroid.R;
import com.weldatra.advodroid.WeldaTraApplication;
import com.weldatra.advodroid.api.model.FeedResponse;
import com.weldatra.advodroid.api.model.feed.Feed;
import com.weldatra.advodroid.assistantredux.models.BaseAssistantCardModel;
import com.weldatra.advodroid.assistantredux.models.HeaderCardModel;
import com.weldatra.advodroid.assistantredux.models.ResourcesCardItemModel;
import com.weldatra.advodroid.assistantredux.models.ResourcesCardModel;
import com.weldatra.advodroid.cache.CacheManager;

import java.util.ArrayList;
import java.util.List;

public class ResourcesCardModelMapperRedux implements ItemMaper<List<BaseAssistantCardModel>, FeedResponse, Integer> {
    /**
     * page is unboxed for the comparison, so a null page throws. Only page 1 adds the header card.
     */
    public List mapItemOfType(FeedResponse response, Integer page) {
        List<BaseAssistantCardModel>  cards = new ArrayList<>();

        if (page == 1) {
            // The int argument goes into overlayColor and bannerUrl stays null, while the
            // important-links string becomes the header footer because it is not empty.
            HeaderCardModel headerCardModel = new HeaderCardModel(
                R.drawable.resource_banner,
                WeldaTraApplication.getInstance().getString(R.string.resources),
                WeldaTraApplication.getInstance().getString(R.string.resources_description),
                CacheManager.instance.getProgramDataCacheManager().getProgramIconUrl(),
                WeldaTraApplication.getInstance().getString(R.string.important_links)
            );
            cards.add(headerCardModel);
        }

        if (response.getFeedItems() != null && !response.getFeedItems().isEmpty()) {
            // The index restarts at 0 on every call, so positions count within the page: the first
            // item of page 2 also gets position 0.
            int index = 0;
            for (Feed resource : response.getFeedItems()) {
                // Each card gets an empty deeplink and title and wraps a single item.
                ResourcesCardModel resourcesCardModel = new ResourcesCardModel("","");
                ResourcesCardItemModel resourcesCardItemModel = new ResourcesCardItemModel(
                        resource.getTitle(),
                        resource.getBackgroundImageUrl(),
                        resource.getDescription(),
                        resource
                );
                resourcesCardItemModel.position = index;
                resourcesCardModel.items.add(resourcesCardItemModel);
                // The card id is taken from the feed item's attribute id, so each resource card
                // carries its own id, while header cards all use "0".
                resourcesCardModel.cardId = resource.getAttributes().getId();
                cards.add(resourcesCardModel);

                index ++;
            }
        }

        return cards;
    }
}
