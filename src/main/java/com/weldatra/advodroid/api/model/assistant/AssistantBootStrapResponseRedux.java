/*
 * Wraps the program's assistant bootstrap, which Gson reads from the answer's "data" key.
 */
package com.weldatra.advodroid.api.model.assistant;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of `programs/{pid}/assistant/bootstrap`.
 */
public class AssistantBootStrapResponseRedux {

    @SerializedName("data")
    public AssistantBootStrapRedux data;
}
