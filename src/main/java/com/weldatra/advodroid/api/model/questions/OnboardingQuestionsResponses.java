/*
 * Gson body pairing a program id, written under the key program, with a list of Response answers
 * under responses. Both fields stay null until set, and Gson leaves null fields out of the JSON by
 * default.
 */
package com.weldatra.advodroid.api.model.questions;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The answers to every question of an onboarding card, sent to `responses`.
 */
public class OnboardingQuestionsResponses {

    @SerializedName("program")
    private String programId;

    @SerializedName("responses")
    private List<Response> responses;

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public List<Response> getResponses() {
        return responses;
    }

    public void setResponses(List<Response> responses) {
        this.responses = responses;
    }
}
