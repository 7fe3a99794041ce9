/*
 * Holds a Serializable avatar that Gson fills from the JSON keys or that a constructor builds. The
 * url, color and initials decide equality; isDefaultAvatar does not.
 */
package com.weldatra.advodroid.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * An avatar: the image url, else a coloured circle with the initials.
 */
public class AvatarInfo implements java.io.Serializable {

    @SerializedName("url")
    private String url;

    @SerializedName("color")
    private String color;

    @SerializedName("initials")
    private String initials;

    /**
     * Boxed so an absent key stays null; no constructor here sets it.
     */
    @SerializedName("is_default_avatar")
    private Boolean isDefaultAvatar;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Null when the server did not say; callers count that as the default avatar. */
    public Boolean getIsDefaultAvatar() {
        return isDefaultAvatar;
    }

    public String getColor() {
        return color;
    }

    public String getInitials() {
        return initials;
    }

    /**
     * Leaves all fields null, for Gson to fill.
     */
    public AvatarInfo() {
    }

    /**
     * Sets only the url; color, initials and isDefaultAvatar stay null.
     */
    public AvatarInfo(String url) {
        this.url = url;
    }

    /**
     * isDefaultAvatar stays null here.
     */
    public AvatarInfo(String url, String color, String initials) {
        this.url = url;
        this.color = color;
        this.initials = initials;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AvatarInfo)) return false;
        AvatarInfo other = (AvatarInfo) o;
        // Avatars that differ only in isDefaultAvatar are equal.
        return java.util.Objects.equals(url, other.url) && java.util.Objects.equals(color, other.color)
                && java.util.Objects.equals(initials, other.initials);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares.
        return java.util.Objects.hash(url, color, initials);
    }
}
