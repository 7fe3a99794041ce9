package com.weldatra.advodroid.assistant.datamodel;

import com.google.gson.annotations.SerializedName;
import com.weldatra.advodroid.api.model.assistant.AssistantBootStrapItem;

import java.util.List;

/**
 * The assistant bootstrap entries as stored in the database (one JSON column).
 */
public class AssistantBootStrap {
    @SerializedName("assistant_bootstrap")
    public List<AssistantBootStrapItem> items;
}
