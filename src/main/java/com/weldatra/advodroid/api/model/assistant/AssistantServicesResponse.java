package com.weldatra.advodroid.api.model.assistant;

import com.google.gson.annotations.SerializedName;
import com.weldatra.advodroid.api.model.feed.Meta;

/**
 * The assistant's services: one message whose subject lists them.
 */
public class AssistantServicesResponse {

    @SerializedName("data")
    public AssistantMessageApiModel data;

    @SerializedName("meta")
    public Meta meta;
}
