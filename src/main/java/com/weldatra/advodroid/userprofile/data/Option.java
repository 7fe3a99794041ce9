package com.weldatra.advodroid.userprofile.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One choice of a select field: the value stored, the description listed and searched, and a
 * label.
 */
public class Option implements Serializable {

    @SerializedName("label")
    private String label;

    @SerializedName("value")
    private String value;

    @SerializedName("description")
    private String description;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
