package com.weldatra.advodroid.api.model.assistant;

import com.google.gson.annotations.SerializedName;
import com.weldatra.advodroid.api.model.ApiButtonModel;

import java.util.List;

/**
 * Every command the assistant offers, as buttons.
 */
public class AssistantAllCommandsResponse {

    @SerializedName("data")
    public List<ApiButtonModel> items;
}
