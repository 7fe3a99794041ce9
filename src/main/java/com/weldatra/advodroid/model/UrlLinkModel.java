/*
 * A Gson model with a getter and setter per field, so it can be read from an answer or built by
 * hand.
 */
package com.weldatra.advodroid.model;

import com.google.gson.annotations.SerializedName;

/**
 * A link typed by the user, with its optional preview title and thumbnail.
 */
public class UrlLinkModel {

    @SerializedName("url")
    private String url;

    @SerializedName("title")
    private String title;

    /**
     * Null when no preview thumbnail is known; Gson omits null fields when writing.
     */
    @SerializedName("thumbnail_url")
    private String thumbnailUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
