package com.weldatra.advodroid.api.model.assistant;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A link of an assistant result: where it leads and the text shown for it.
 */
public class AssistantLinkModel implements Serializable {

    @SerializedName("url")
    public String url;

    @SerializedName("text")
    public String text;
}
