package com.weldatra.advodroid.api.model.assistant;

import com.google.gson.annotations.SerializedName;
import com.weldatra.advodroid.api.model.AssetButton;

import java.util.List;

/**
 * The assistant bootstrap of a program: its entries, deep link routes, actions, button assets and
 * the empty inbox actions.
 */
public class AssistantBootStrapRedux {

    @SerializedName("assistant_bootstrap")
    public List<AssistantBootStrapItem> assistantBootstrap;

    @SerializedName("deeplink_routes")
    public List<AssistantDeeplinkRoute> deeplinkRoutes;

    @SerializedName("actions")
    public List<AssistantActions> actions;

    @SerializedName("assets")
    public List<AssetButton> assets;

    @SerializedName("empty_inbox_actions")
    public List<AssistantEmptyInboxAction> emptyInboxActions;
}
