/*
 * The subject of an assistant message. It carries what the message shows, such as card items, an
 * HTML blob, a data table, buttons or inbox widget items, plus its type. isValid requires a
 * non-blank type, and every hasValid* check in AssistantMessageApiModel depends on it.
 * getCardTitle and getParsedImageBgColor turn raw fields into values that are ready to display.
 */
package com.weldatra.advodroid.api.model.assistant;

import android.graphics.Color;

import androidx.core.content.ContextCompat;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.google.gson.annotations.SerializedName;
import com.weldatra.advodroid.R;
import com.weldatra.advodroid.WeldaTraApplication;
import com.weldatra.advodroid.api.model.ApiButtonModel;
import com.weldatra.advodroid.api.model.iaction.Action;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class AssistantSubjectModel extends BaseObservable {
    @Bindable
    @SerializedName("id")
    public String id;

    @SerializedName("selection")
    public String selection;

    @SerializedName("selection_type")
    public String selectionType;

    @SerializedName("max_selections")
    public int maxSelections;

    @Bindable
    @SerializedName("title")
    public String title;

    @Bindable
    @SerializedName("type")
    public String type;

    @Bindable
    @SerializedName("integrationType")
    public String integrationType;

    @SerializedName("expired_at")
    public String expiredAt;

    @Bindable
    @SerializedName("image_url")
    public String imageUrl;

    @Bindable
    @SerializedName("banner_url")
    public String bannerUrl;

    @Bindable
    @SerializedName("background_color")
    public String imageBackgroundColor;

    @Bindable
    @SerializedName("items")
    public List<AssistantResultModel> items;
    @SerializedName("tracking_context")
    public Map<String, String> trackingContext;
    @Bindable
    @SerializedName("data_table")
    public List<List<String>> dataTable;

    @Bindable
    @SerializedName("html_blob")
    public String htmlData;

    public boolean updateViewBinderInPlace;

    @SerializedName("buttons")
    public List<ApiButtonModel> buttons = null;
    /**
     * Gson fills this from "deeplink_url" or its alternate "endpoint". If both keys appear, the
     * one processed last wins.
     */
    @Bindable
    @SerializedName(value = "deeplink_url", alternate = "endpoint")
    public String endpoint;

    @Bindable
    @SerializedName("description")
    public String description;
    @SerializedName("inbox_items")
    public List<WidgetItem> widgetItems;

    @SerializedName("action")
    public Action action;
    @SerializedName("config")
    public TlcConfig tlcConfig;
    @SerializedName("author")
    public AssistantAuthorModel author;

    public AssistantSubjectModel() {

    }

    /**
     * Falls back step by step. Title " " with description "Tips" gives "Tips", and both blank
     * gives "".
     */
    public String getCardTitle() {
        return StringUtils.defaultIfBlank(title, StringUtils.defaultIfBlank(description, ""));
    }

    /**
     * Always returns "", whatever the description holds.
     */
    public String getCardDescription() {
        return "";
    }

    /**
     * Always yields a color. It is white when StringUtils.isBlank(imageBackgroundColor) holds. Otherwise
     * Color.parseColor decides, so "#1A2B3C" parses, while an unknown name throws and falls back
     * to white.
     */
    @Bindable
    public Integer getParsedImageBgColor() {
        int color;
        if (StringUtils.isBlank(imageBackgroundColor)) {
            color = ContextCompat.getColor(WeldaTraApplication.getInstance(), R.color.white);
            return color;
        } else {
            try {
                return Color.parseColor(imageBackgroundColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reached only when Color.parseColor threw. A blank color already returned earlier.
        color = ContextCompat.getColor(WeldaTraApplication.getInstance(), R.color.white);
        return color;

    }

    /**
     * Only the type is checked. Items, buttons and endpoint may all be null and the subject still
     * counts as valid.
     */
    public boolean isValid() {
        return StringUtils.isNotBlank(type);
    }
}
