package com.weldatra.advodroid.api.model.assistant;

import com.weldatra.advodroid.api.model.feed.Meta;

import java.util.List;

/**
 * A page of card models built from an assistant or feed answer, with that answer's paging meta.
 */
public class AssistantDataPagedResponse {

    public final List items;

    public final Meta meta;

    public AssistantDataPagedResponse(List items, Meta meta) {
        this.items = items;
        this.meta = meta;
    }

    public List getItems() {
        return items;
    }

    public Meta getMeta() {
        return meta;
    }
}
