/*
 * Gson model of one answer, keyed question_id, answer_text and question_type. The answer is held
 * as text whatever the question type, so dates and dropdown choices travel as strings.
 */
package com.weldatra.advodroid.api.model.questions;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to one question.
 */
public class Response {

    @SerializedName("question_id")
    private String questionId;

    @SerializedName("answer_text")
    private String answerText;

    /**
     * The JSON key is question_type; the field and its accessors keep the name questionTye.
     */
    @SerializedName("question_type")
    private String questionTye;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getAnswerText() {
        return answerText;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    public String getQuestionTye() {
        return questionTye;
    }

    public void setQuestionTye(String questionTye) {
        this.questionTye = questionTye;
    }
}
