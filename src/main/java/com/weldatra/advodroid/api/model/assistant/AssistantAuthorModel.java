package com.weldatra.advodroid.api.model.assistant;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The author shown on an assistant card.
 */
public class AssistantAuthorModel implements Serializable {

    @SerializedName("name")
    public String name;

    @SerializedName("avatar_url")
    public String avatarUrl;
}
