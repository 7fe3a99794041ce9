/*
 * Gson body pairing a program id, written under program, with a single Response under response,
 * where OnboardingQuestionsResponses sends a list. Null fields are left out of the JSON by
 * default.
 */
package com.weldatra.advodroid.api.model.questions;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to a single question card, sent to `responses`.
 */
public class QuestionsResponse {

    @SerializedName("program")
    private String programId;

    @SerializedName("response")
    private Response response;

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }
}
