package com.weldatra.advodroid.api.model.assistant;

import com.google.gson.annotations.SerializedName;
import com.weldatra.advodroid.api.model.feed.Meta;

import java.util.List;

/**
 * The items of an assistant landing card: assistant messages whose subject holds the buttons
 * or services the card lists.
 */
public class AssistantLandingCardDataResponse {

    @SerializedName("data")
    public List<AssistantMessageApiModel> data;

    @SerializedName("meta")
    public Meta meta;
}
