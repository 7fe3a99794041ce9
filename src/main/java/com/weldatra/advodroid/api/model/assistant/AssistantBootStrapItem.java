/*
 * Gson fills the public fields of this data-bound bootstrap tile from the JSON keys shown above.
 * Only setDescription, setIconUrl and setTitle tell data binding that something changed, using the
 * generated BR ids.
 */
package com.weldatra.advodroid.api.model.assistant;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.google.gson.annotations.SerializedName;
import com.weldatra.advodroid.BR;

/**
 * "assistant_bootstrap" : [
 * {
 * "title":"Need help reaching Care Support?",
 * "description":"This can be anything an Admin wants to add.This is a description tile",
 * "type":"description_tile"
 * }
 * ]
 */
public class AssistantBootStrapItem extends BaseObservable {

    @Bindable
    @SerializedName("description")
    public String description;

    /**
     * Has no setter, so a direct assignment here sends no change notice and bound views keep the
     * old endpoint.
     */
    @Bindable
    @SerializedName("endpoint")
    public String endpoint;


    @Bindable
    @SerializedName("icon_url")
    public String iconUrl;

    @Bindable
    @SerializedName("title")
    public String title;

    @SerializedName("type")
    public String type;

    public void setDescription(String description) {
        this.description = description;
        notifyPropertyChanged(BR.description);

    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        notifyPropertyChanged(BR.iconUrl);

    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(BR.title);

    }
}
