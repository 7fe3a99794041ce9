/*
 * Holds one asset record. Gson fills assetKey, url, type, size and updatedAt from their snake_case
 * JSON keys. primaryKey and programIdentifier have no annotation, so Gson matches them only by
 * their own field names; otherwise they are set through the setters.
 */
package com.weldatra.advodroid.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * An image asset of the program (a button image), stored per program under its asset key.
 */
public class AssetButton {

    /**
     * Has no JSON key of its own and is filled through setPrimaryKey.
     */
    private String primaryKey;

    @SerializedName("asset_key")
    private String assetKey;

    @SerializedName("url")
    private String url;

    @SerializedName("type")
    private String type;

    /**
     * A boxed Long, so a missing or null size stays null instead of 0.
     */
    @SerializedName("size")
    private Long size;

    /**
     * Kept as the raw text the server sends; nothing here parses it.
     */
    @SerializedName("updated_at")
    private String updatedAt;

    /**
     * Names the program that owns the asset and is set by the caller, not by a snake_case JSON
     * key.
     */
    private String programIdentifier;

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getAssetKey() {
        return assetKey;
    }

    public void setAssetKey(String assetKey) {
        this.assetKey = assetKey;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getProgramIdentifier() {
        return programIdentifier;
    }

    public void setProgramIdentifier(String programIdentifier) {
        this.programIdentifier = programIdentifier;
    }
}
