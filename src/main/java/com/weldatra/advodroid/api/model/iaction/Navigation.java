package com.weldatra.advodroid.api.model.iaction;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Where a navigation action leads: the url, whether it opens "internal"ly or "external"ly, the
 * title of the target and a notification text shown with it.
 */
public class Navigation implements Serializable {

    @SerializedName("url")
    public String url;

    @SerializedName("type")
    public String type;

    @SerializedName("notification")
    public String notification;

    @SerializedName("title")
    public String title;

    public Navigation() {
    }

    public Navigation(String url, String type, String notification) {
        this.url = url;
        this.type = type;
        this.notification = notification;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public String getNotification() {
        return notification;
    }

    public String getTitle() {
        return title;
    }
}
