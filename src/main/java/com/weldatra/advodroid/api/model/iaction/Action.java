/*
 * Gson model of a tappable action, where type decides which of navigation or request applies.
 * isRequest and isNavigationAction compare the type against the two constants from the constant
 * side, so a null or unknown type is neither. Equality and hashing use only the type, the
 * navigation url and the request endpoint, so actions that differ only in context, title,
 * notification, method or payload count as equal.
 */
package com.weldatra.advodroid.api.model.iaction;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * What a tap does: a "navigation" to a url or a "request" to an endpoint. The action context
 * names the screen the action runs from (e.g. "assistant").
 */
public class Action implements Serializable {

    public static final String TYPE_NAVIGATION = "navigation";
    public static final String TYPE_REQUEST = "request";

    @SerializedName("type")
    public String type;

    @SerializedName("navigation")
    public Navigation navigation;

    @SerializedName("request")
    public Request request;

    /**
     * Private and outside equals and hashCode, so setting a context never changes how actions
     * compare.
     */
    @SerializedName("action_context")
    private String actionContext;

    public Action() {
    }

    public Action(String type, Navigation navigation, Request request) {
        this.type = type;
        this.navigation = navigation;
        this.request = request;
    }

    public String getType() {
        return type;
    }

    public Navigation getNavigation() {
        return navigation;
    }

    public Request getRequest() {
        return request;
    }

    public boolean isRequest() {
        return TYPE_REQUEST.equals(type);
    }

    public boolean isNavigationAction() {
        return TYPE_NAVIGATION.equals(type);
    }

    public String getActionContext() {
        return actionContext;
    }

    public void setActionContext(String actionContext) {
        this.actionContext = actionContext;
    }

    @Override
    public boolean equals(Object o) {
        // A missing navigation or request is compared as a null url or endpoint, so an action
        // without navigation equals one whose navigation has a null url.
        if (this == o) return true;
        if (!(o instanceof Action)) return false;
        Action other = (Action) o;
        return Objects.equals(type, other.type)
                && Objects.equals(navigation != null ? navigation.url : null, other.navigation != null ? other.navigation.url : null)
                && Objects.equals(request != null ? request.endpoint : null, other.request != null ? other.request.endpoint : null);
    }

    @Override
    public int hashCode() {
        // Hashes the same three values equals compares, so equal actions land in the same HashMap
        // or HashSet bucket.
        return Objects.hash(type, navigation != null ? navigation.url : null, request != null ? request.endpoint : null);
    }
}
