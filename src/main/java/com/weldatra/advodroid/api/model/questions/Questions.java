/*
 * Gson model of one onboarding question, read only through getters. A field whose key is missing
 * stays null: choices is then null rather than an empty list, and required, being a boxed Boolean,
 * reads as null rather than false.
 */
package com.weldatra.advodroid.api.model.questions;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One onboarding question: its type ("text_answer", "date_picker" or "dropdown"), text, help and
 * the choices of a dropdown.
 */
public class Questions implements java.io.Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("question_text")
    private String questionText;

    @SerializedName("question_type")
    private String questionType;

    @SerializedName("help_text")
    private String helpText;

    @SerializedName("choices")
    private List<String> choices;

    /**
     * Callers must handle null here as well as true and false before unboxing.
     */
    @SerializedName("required")
    private Boolean required;

    public String getId() {
        return id;
    }

    public String getQuestionText() {
        return questionText;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getHelpText() {
        return helpText;
    }

    public List<String> getChoices() {
        return choices;
    }

    public Boolean getRequired() {
        return required;
    }
}
