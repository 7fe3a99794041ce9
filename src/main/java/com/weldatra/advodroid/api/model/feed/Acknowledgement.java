/*
 * Holds an acknowledgement read by Gson, with the labels shown before and after acknowledging and
 * the action that performs it. Only acknowledgedAt has a setter, so it is the one value callers
 * change. copy lets them change it on a new object.
 */
package com.weldatra.advodroid.api.model.feed;

import com.google.gson.annotations.SerializedName;
import com.weldatra.advodroid.api.model.iaction.Action;

import java.io.Serializable;

/**
 * Acknowledgement asked of the reader. acknowledgedAt is set once acknowledged, null while still
 * required.
 */
public class Acknowledgement implements Serializable {

    @SerializedName("acknowledged_at")
    private String acknowledgedAt;

    @SerializedName("label")
    private String label;

    @SerializedName("acked_label")
    private String ackedLabel;

    @SerializedName("scroll_label")
    private String scrollLabel;

    @SerializedName("action_required_label")
    private String actionRequiredLabel;

    @SerializedName("action")
    private Action action;

    public String getAcknowledgedAt() {
        return acknowledgedAt;
    }

    public void setAcknowledgedAt(String acknowledgedAt) {
        this.acknowledgedAt = acknowledgedAt;
    }

    public String getLabel() {
        return label;
    }

    public String getAckedLabel() {
        return ackedLabel;
    }

    public String getScrollLabel() {
        return scrollLabel;
    }

    public String getActionRequiredLabel() {
        return actionRequiredLabel;
    }

    public Action getAction() {
        return action;
    }

    /**
     * A copy with the same values, for changing the state without touching this one.
     */
    public Acknowledgement copy() {
        // The copy is shallow. The strings are immutable, and the copy holds the same Action
        // reference as this object.
        Acknowledgement copy = new Acknowledgement();
        copy.acknowledgedAt = acknowledgedAt;
        copy.label = label;
        copy.ackedLabel = ackedLabel;
        copy.scrollLabel = scrollLabel;
        copy.actionRequiredLabel = actionRequiredLabel;
        copy.action = action;
        return copy;
    }
}
