/*
 * One card in a subject's items list. Gson or the constructor fills it, and it is mostly
 * immutable, with final fields apart from initials, buttons, dataTable and trackingContext.
 * getTitle and getDescription work as a pair so description is shown once, either as the title or
 * below it. getAvatar builds an AvatarInfo from the image, background color and initials.
 */
package com.weldatra.advodroid.api.model.assistant;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.google.gson.annotations.SerializedName;
import com.weldatra.advodroid.api.model.ApiButtonModel;
import com.weldatra.advodroid.api.model.AvatarInfo;
import com.weldatra.advodroid.api.model.iaction.Action;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class AssistantResultModel extends BaseObservable {
    public static final String TYPE_PERSON = "person";
    public static final String TYPE_SUMMARY_CARD = "summary";

    @SerializedName("id")
    public final String id;
    @SerializedName("avatar_url")
    public final String avatarUrl;
    @SerializedName("text")
    public final String text;
    @SerializedName("background_color")
    public final String backgroundColor;
    @SerializedName("initials")
    public String initials;

    @SerializedName("item_buttons")
    public List<ApiButtonModel> buttons = null;
    @Bindable
    @SerializedName("data_table")
    public List<List<String>> dataTable;

    @SerializedName("endpoint")
    public final String endpoint;
    @SerializedName("link")
    public final AssistantLinkModel linkModel;

    @SerializedName("type")
    public final String type;
    @SerializedName("tracking_context")
    public Map<String, String> trackingContext;

    /**
     * Builds a new AvatarInfo on every call from imageUrl, not avatarUrl, together with
     * backgroundColor and initials.
     */
    public AvatarInfo getAvatar() {
        return new AvatarInfo(imageUrl, backgroundColor, initials);
    }

    @SerializedName("action")
    public final Action action;
    @SerializedName("image_url")
    public final String imageUrl;
    @SerializedName("title")
    public final String title;
    @SerializedName("description")
    public final String description;
    @SerializedName("deeplink_url")
    public final String deeplinkUrl;
    @SerializedName("author")
    public final String author;

    /**
     * Falls back to description unless StringUtils.isNotBlank(title) holds.
     */
    public String getTitle() {
        return StringUtils.isNotBlank(title) ? title : description;
    }

    /**
     * Does not set initials, buttons, dataTable or trackingContext, so they stay null unless
     * filled by Gson or assigned later.
     */
    public AssistantResultModel(String id,
                                String type,
                                String imageUrl,
                                String title,
                                String description,
                                String deeplinkUrl,
                                String author,
                                String avatarUrl,
                                String text,
                                String backgroundColor,
                                String endpoint,
                                AssistantLinkModel linkModel,
                                Action action) {
        this.id = id;
        this.type = type;
        this.imageUrl = imageUrl;
        this.title = title;
        this.description = description;
        this.deeplinkUrl = deeplinkUrl;
        this.author = author;
        this.avatarUrl = avatarUrl;
        this.text = text;
        this.backgroundColor = backgroundColor;
        this.endpoint = endpoint;
        this.linkModel = linkModel;
        this.action = action;
    }

    /**
     * Returns "" when StringUtils.isBlank(title) holds, otherwise description. This pairs with getTitle,
     * which may already show description in place of a missing title.
     */
    public String getDescription() {
        // With title " " and description "Weekly update", getTitle returns "Weekly update" and
        // this returns "", so the text does not appear twice.
        return StringUtils.isBlank(title) ? "" : description;
    }
}
