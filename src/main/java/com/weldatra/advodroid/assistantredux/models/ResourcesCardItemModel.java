/*
 * Item model for one resource feed entry: the title, image URL and description are copied from the
 * feed, and the Feed itself is kept on the item.
 */
package com.weldatra.advodroid.assistantredux.models;

import com.weldatra.advodroid.api.model.feed.Feed;

public class ResourcesCardItemModel extends BaseAssistantLandingCardItemModel {
    public Feed feed;

    public ResourcesCardItemModel(String title, String imageUrl, String description, Feed feed) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.description = description;
        this.feed = feed;
    }
}
