package com.weldatra.advodroid.assistant.datamodel;

import androidx.databinding.BaseObservable;

import com.weldatra.advodroid.api.model.ApiButtonModel;
import com.weldatra.advodroid.api.model.AvatarInfo;
import com.weldatra.advodroid.api.model.assistant.AssistantMessageApiModel;
import com.weldatra.advodroid.api.model.assistant.AssistantResultModel;
import com.weldatra.advodroid.assistantredux.search.SearchError;

import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One row of the assistant conversation: a user question, an assistant answer (text, carousel,
 * html, summary, last searches, categories), a progress row or an error. Each instance gets its
 * own id, so the list diff tells rows apart.
 */
public class AssistantMessageModel extends BaseObservable {

    public enum Type {
        USER,
        ASSISTANT,
        ASSISTANT_ITEMS,
        ASSISTANT_ITEMS_VERTICAL,
        ASSISTANT_HTML_BLOB,
        ASSISTANT_SUMMARY,
        ASSISTANT_LAST_SERCHES,
        ASSISTANT_CATEGORIES,
        ASSISTANT_NOTIFICATION,
        ASSISTANT_FIRST_ITEM,
        PROGRESS_SEARCH,
        ERROR
    }

    public final String id = UUID.randomUUID().toString();
    public final Type type;
    public String text;
    public SearchError error;
    public AssistantMessageApiModel apiModel;
    public AvatarInfo avatar;
    public String assistantName;
    public boolean collapsible = true;
    public String viewAllEndpoint;
    public Map<String, String> trackingInfo;

    // Buttons of a last-searches row and of a categories row.
    public List<ApiButtonModel> buttons;
    public List<ApiButtonModel> categories;

    // Carousel items, one list per item type.
    public List<AssistantResultModel> contentItems;
    public List<AssistantResultModel> personItems;
    public List<AssistantResultModel> channelItems;
    public List<AssistantResultModel> pollItems;
    public List<AssistantResultModel> linkItems;

    public AssistantMessageModel(Type type) {
        this.type = type;
    }

    public AssistantMessageModel(String text, Type type) {
        this.text = text;
        this.type = type;
    }

    public AssistantMessageModel(Type type, SearchError error) {
        this.type = type;
        this.error = error;
        this.text = error != null ? error.getMessage() : null;
    }

    /**
     * The API message this row was made from.
     */
    public AssistantMessageApiModel getMessage() {
        return apiModel;
    }

    public Type getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    /**
     * The avatar shown beside the row; an api model without its own avatar takes it as well.
     */
    public void setAvatar(AvatarInfo avatar) {
        this.avatar = avatar;
        if (apiModel != null && apiModel.avatar == null) {
            apiModel.avatar = avatar;
        }
    }

    public AvatarInfo getAvatar() {
        return apiModel != null && apiModel.avatar != null ? apiModel.avatar : avatar;
    }

    /**
     * True when any carousel list holds at least one item.
     */
    public boolean hasResults() {
        return hasItems(contentItems) || hasItems(personItems) || hasItems(channelItems)
                || hasItems(pollItems) || hasItems(linkItems);
    }

    private static boolean hasItems(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
