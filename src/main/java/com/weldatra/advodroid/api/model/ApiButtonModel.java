/*
 * Gson fills this button from JSON by the @SerializedName keys, and Java serialization stores it.
 * Serialization writes only the fields listed in serialPersistentFields; writeObject then adds the
 * payload as JSON text, and readObject parses it back in the same order. Equality and hashing use
 * five fields: id, text, image URL, type and endpoint.
 */
package com.weldatra.advodroid.api.model;

import com.google.gson.annotations.SerializedName;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.util.Map;

/**
 * A button sent by the API: its text or image, the action it runs, and for assistant commands
 * the endpoint, method and payload of the request it sends.
 */
public class ApiButtonModel implements java.io.Serializable {

    /** Fields written by Java serialization; the payload is written separately as JSON text. */
    private static final ObjectStreamField[] serialPersistentFields = {
            new ObjectStreamField("id", String.class),
            new ObjectStreamField("buttonText", String.class),
            new ObjectStreamField("buttonImageUrl", String.class),
            new ObjectStreamField("buttonType", String.class),
            new ObjectStreamField("type", String.class),
            new ObjectStreamField("action", com.weldatra.advodroid.api.model.iaction.Action.class),
            new ObjectStreamField("destinationCode", String.class),
            new ObjectStreamField("endpoint", String.class),
            new ObjectStreamField("method", String.class),
            new ObjectStreamField("weight", String.class),
            new ObjectStreamField("trackingContext", Map.class)
    };

    @SerializedName("id")
    private String id;

    /**
     * The JSON key "text" maps here, and AuthenticationFlowResponse.Button.getText returns the
     * same value.
     */
    @SerializedName("text")
    private String buttonText;

    @SerializedName("image_url")
    private String buttonImageUrl;

    @SerializedName("button_type")
    private String buttonType;

    @SerializedName("type")
    private String type;

    @SerializedName("action")
    private com.weldatra.advodroid.api.model.iaction.Action action;

    @SerializedName("destination_code")
    private String destinationCode;

    @SerializedName("endpoint")
    private String endpoint;

    @SerializedName("method")
    private String method;

    /**
     * This field is not in serialPersistentFields, so the default write skips it; it is carried as
     * a string only through writeObject and readObject.
     */
    @SerializedName("payload")
    private com.google.gson.JsonObject payload;

    @SerializedName("weight")
    private String weight;

    /**
     * Null when the JSON has no "tracking_context" key; getTrackingContext hides that from
     * callers.
     */
    @SerializedName("tracking_context")
    private Map<String, String> trackingContext;

    /**
     * Leaves every field null until the setters run or Gson fills the fields.
     */
    public ApiButtonModel() {
    }

    /**
     * A button that runs [action] and reports [trackingContext] when tapped.
     */
    public ApiButtonModel(com.weldatra.advodroid.api.model.iaction.Action action, Map<String, String> trackingContext) {
        this.action = action;
        this.trackingContext = trackingContext;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getButtonImageUrl() {
        return buttonImageUrl;
    }

    public void setButtonImageUrl(String buttonImageUrl) {
        this.buttonImageUrl = buttonImageUrl;
    }

    public String getButtonType() {
        return buttonType;
    }

    public void setButtonType(String buttonType) {
        this.buttonType = buttonType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public com.weldatra.advodroid.api.model.iaction.Action getAction() {
        return action;
    }

    public void setAction(com.weldatra.advodroid.api.model.iaction.Action action) {
        this.action = action;
    }

    public String getDestinationCode() {
        return destinationCode;
    }

    public void setDestinationCode(String destinationCode) {
        this.destinationCode = destinationCode;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public com.google.gson.JsonObject getPayload() {
        return payload;
    }

    public void setPayload(com.google.gson.JsonObject payload) {
        this.payload = payload;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public Map<String, String> getTrackingContext() {
        // Never returns null: a missing context gives a new empty HashMap on each call, and writes
        // to that map are not stored on the button.
        return trackingContext != null ? trackingContext : new java.util.HashMap<>();
    }

    public void setTrackingContext(Map<String, String> trackingContext) {
        this.trackingContext = trackingContext;
    }

    /**
     * The payload as JSON text, or null when there is none.
     */
    public String getPayloadString() {
        // JsonObject.toString gives the compact JSON text, which writeObject stores and readObject
        // parses.
        return payload != null ? payload.toString() : null;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Writes the listed fields first, then the payload string; readObject reads them in this
        // order, so both methods must change together.
        out.defaultWriteObject();
        out.writeObject(getPayloadString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // A null string means the button had no payload. Any other string was written from a
        // JsonObject, so getAsJsonObject rebuilds an object.
        String json = (String) in.readObject();
        payload = json != null ? new com.google.gson.JsonParser().parse(json).getAsJsonObject() : null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof admits subclasses, so an AuthenticationFlowResponse.Button equals a plain
        // ApiButtonModel when the five compared fields match.
        if (!(o instanceof ApiButtonModel)) return false;
        ApiButtonModel other = (ApiButtonModel) o;
        // Action, method, payload, weight, destination code, button type and tracking context are
        // ignored, so two buttons that differ only in those are equal.
        return java.util.Objects.equals(id, other.id) && java.util.Objects.equals(buttonText, other.buttonText)
                && java.util.Objects.equals(buttonImageUrl, other.buttonImageUrl) && java.util.Objects.equals(type, other.type)
                && java.util.Objects.equals(endpoint, other.endpoint);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal buttons get equal hashes in
        // sets and maps.
        return java.util.Objects.hash(id, buttonText, buttonImageUrl, type, endpoint);
    }
}
