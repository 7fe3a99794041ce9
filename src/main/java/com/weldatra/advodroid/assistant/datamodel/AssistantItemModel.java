/*
 * Holds one carousel card: its kind, the result it shows and the tracking map of its message, all
 * fixed at construction, plus a background color that can be set later. Extending BaseObservable
 * lets data binding layouts read the card through its getters.
 */
package com.weldatra.advodroid.assistant.datamodel;

import androidx.databinding.BaseObservable;

import com.weldatra.advodroid.api.model.assistant.AssistantResultModel;

import java.util.Map;

/**
 * One card of an assistant carousel: the result it shows and the tracking context of its message.
 */
public class AssistantItemModel extends BaseObservable {

    public enum Type {
        CONTENT,
        PROFILE,
        CHANNEL,
        POLL,
        SUMMARY,
        LINK,
        VIEW_ALL
    }

    public final Type type;
    public final AssistantResultModel result;
    public final Map<String, String> trackingInfo;
    /**
     * The constructor leaves this null, so getBackgroundColor returns null until a caller assigns
     * it.
     */
    public String backgroundColor;

    public AssistantItemModel(Type type, AssistantResultModel result, Map<String, String> trackingInfo) {
        this.type = type;
        this.result = result;
        this.trackingInfo = trackingInfo;
    }

    public Type getType() {
        return type;
    }

    public AssistantResultModel getResult() {
        return result;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }
}
