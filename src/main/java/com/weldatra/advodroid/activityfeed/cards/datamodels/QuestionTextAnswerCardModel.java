/*
 * Backs a free-text question card: it stores the typed answer, notifies bindings when it changes,
 * and validates required questions against the answer text.
 */
package com.weldatra.advodroid.activityfeed.cards.datamodels;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.weldatra.advodroid.R;
import com.weldatra.advodroid.WeldaTraApplication;
import com.weldatra.advodroid.activityfeed.cards.datamodels.base.BaseQuestionCardModel;
import com.weldatra.advodroid.activityfeed.ui.TextInputViewInterface;
import com.weldatra.advodroid.util.ui.UIUtil;

import org.apache.commons.lang3.StringUtils;

public class QuestionTextAnswerCardModel extends BaseQuestionCardModel implements TextInputViewInterface {

    public String answer;

    public QuestionTextAnswerCardModel() {
        super();
        Drawable closeIcon = ContextCompat.getDrawable(WeldaTraApplication.getInstance(), R.drawable.ic_info);
        int tintColor = ContextCompat.getColor(WeldaTraApplication.getInstance(), R.color.post_submission_failure);
        UIUtil.tintDrawable(closeIcon, tintColor);
    }

    /**
     * Never returns null. An answer that StringUtils.isNotEmpty rejects comes back as an empty string.
     */
    @Override
    public String getAnswerText() {
        return StringUtils.isNotEmpty(answer) ? answer : "";
    }

    @Override
    public boolean hasValidAnswer() {
        // Optional questions always pass. Required ones pass only when StringUtils.isEmpty rejects the
        // answer text.
        return !isRequired() || !StringUtils.isEmpty(getAnswerText());
    }

    @Override
    public void setAnswer(String answer) {
        // Raises a data-binding change so that the bound input shows the new answer.
        this.answer = answer;
        notifyPropertyChanged(3);
    }

    @Override
    public String getAnswer() {
        // Returns the raw value, which can be null, unlike getAnswerText.
        return answer;
    }
}
