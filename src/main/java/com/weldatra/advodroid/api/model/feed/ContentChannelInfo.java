/*
 * Holds the id and name of a feed item's channel as Gson reads them; neither has a setter.
 */
package com.weldatra.advodroid.api.model.feed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A channel a feed item is posted in.
 */
public class ContentChannelInfo implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
