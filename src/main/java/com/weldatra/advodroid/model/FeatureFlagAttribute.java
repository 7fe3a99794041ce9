package com.weldatra.advodroid.model;

import com.google.gson.annotations.SerializedName;

/**
 * The key and value of a feature flag; a flag is on when value is "true".
 */
public class FeatureFlagAttribute {

    @SerializedName("key")
    private String key;

    @SerializedName("value")
    private String value;

    @SerializedName("program_id")
    private String programId;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }
}
