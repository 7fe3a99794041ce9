package com.weldatra.advodroid.api.model.iaction;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A request an action sends: the endpoint, the HTTP method and the JSON payload as text.
 */
public class Request implements Serializable {

    @SerializedName("endpoint")
    public String endpoint;

    @SerializedName("method")
    public String method;

    @SerializedName("payload")
    public String payload;

    public Request() {
    }

    public Request(String endpoint, String method, String payload) {
        this.endpoint = endpoint;
        this.method = method;
        this.payload = payload;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getMethod() {
        return method;
    }

    public String getPayload() {
        return payload;
    }
}
