package com.weldatra.advodroid.api.model.assistant;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * How a top-level assistant card (TLC) is laid out: how many items and buttons it shows.
 */
public class TlcConfig implements Serializable {

    @SerializedName("layout")
    public String layout;

    @SerializedName("item_limit")
    public Integer itemLimit;

    @SerializedName("button_limit")
    public Integer buttonLimit;
}
