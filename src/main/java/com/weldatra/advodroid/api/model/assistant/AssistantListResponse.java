package com.weldatra.advodroid.api.model.assistant;

import com.google.gson.annotations.SerializedName;
import com.weldatra.advodroid.api.model.feed.Meta;

import java.util.List;

/**
 * A page of assistant messages (inbox items, integrations).
 */
public class AssistantListResponse {

    @SerializedName("data")
    public List<AssistantMessageApiModel> data;

    @SerializedName("meta")
    public Meta meta;
}
