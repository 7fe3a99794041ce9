/*
 * A read-only Gson model. With no setters, only deserialisation fills it, and each field is null
 * when its key is absent.
 */
package com.weldatra.advodroid.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the invite validation.
 */
public class ValidateInivteResponse {

    @SerializedName("email")
    private String email;

    @SerializedName("program_id")
    private String programId;

    /**
     * The status is kept as a raw string, and nothing here checks its values.
     */
    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    public String getEmail() {
        return email;
    }

    public String getProgramId() {
        return programId;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
