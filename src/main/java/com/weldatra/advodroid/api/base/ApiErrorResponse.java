package com.weldatra.advodroid.api.base;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * An API error: the message (often the raw error body) and a code. The code is the HTTP status,
 * or one of the ErrorHandler categories: 1000 no connection, 1001 timeout or network failure,
 * 1002 error returned by the API. An error body of the form {"errors":[{code,title,message}]} or
 * {"errors":["text"]} is parsed into the errors list.
 */
public class ApiErrorResponse extends RuntimeException {

    private final int statusCode;

    private List<Error> errors = new ArrayList<>();

    public ApiErrorResponse(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
        List<Error> parsed = parseErrors(message);
        if (parsed != null) {
            errors = parsed;
        }
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getCode() {
        return statusCode;
    }

    public int getErrorCode() {
        return statusCode;
    }

    public int getErrorType() {
        return statusCode;
    }

    public List<Error> getErrors() {
        return errors;
    }

    /**
     * A null list empties the errors.
     */
    public void setErrors(List<Error> errors) {
        this.errors = errors != null ? errors : new ArrayList<>();
    }

    public boolean hasErrors() {
        return errors != null && !errors.isEmpty();
    }

    /**
     * Returns the errors of an error body, or null when the text is not such a body.
     */
    static List<Error> parseErrors(String body) {
        if (body == null || body.trim().isEmpty()) {
            return null;
        }
        try {
            JsonElement root = JsonParser.parseString(body);
            if (!root.isJsonObject()) {
                return null;
            }
            JsonObject object = root.getAsJsonObject();
            if (!object.has("errors") || !object.get("errors").isJsonArray()) {
                return null;
            }
            JsonArray array = object.getAsJsonArray("errors");
            List<Error> result = new ArrayList<>(array.size());
            for (JsonElement element : array) {
                if (element.isJsonObject()) {
                    JsonObject item = element.getAsJsonObject();
                    Error error = new Error(text(item, "code"), text(item, "title"), text(item, "message"));
                    error.details = details(item);
                    result.add(error);
                } else if (element.isJsonPrimitive()) {
                    result.add(new Error(null, null, element.getAsString()));
                }
            }
            return result;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String text(JsonObject item, String name) {
        JsonElement value = item.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static List<Detail> details(JsonObject item) {
        JsonElement value = item.get("details");
        if (value == null || !value.isJsonArray()) {
            return null;
        }
        List<Detail> result = new ArrayList<>();
        for (JsonElement element : value.getAsJsonArray()) {
            if (element.isJsonObject()) {
                Detail detail = new Detail();
                detail.field = text(element.getAsJsonObject(), "field");
                detail.message = text(element.getAsJsonObject(), "message");
                result.add(detail);
            }
        }
        return result;
    }

    /**
     * One entry of the "errors" list.
     */
    public static class Error {
        @SerializedName("code")
        private String code;

        @SerializedName("title")
        private String title;

        @SerializedName("message")
        private String message;

        @SerializedName("details")
        private List<Detail> details;

        public Error(String code, String title, String message) {
            this.code = code;
            this.title = title;
            this.message = message;
        }

        public String getCode() {
            return code;
        }

        /**
         * The title, or the message when the server sent no title.
         */
        public String getTitle() {
            return title != null ? title : message;
        }

        public String getMessage() {
            return message;
        }

        /**
         * The per-field errors of a form submission; empty when the server sent none.
         */
        public List<Detail> getDetails() {
            return details != null ? details : new ArrayList<>();
        }
    }

    /**
     * One field's error inside an error's "details": the field name and its message.
     */
    public static class Detail {
        @SerializedName("field")
        private String field;

        @SerializedName("message")
        private String message;

        public String getField() {
            return field;
        }

        public String getMessage() {
            return message;
        }
    }
}
