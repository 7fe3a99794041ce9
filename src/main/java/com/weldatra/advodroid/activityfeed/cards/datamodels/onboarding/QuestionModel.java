/*
 * Observable model for one onboarding question that data binding shows as a text field, and the
 * base for the date and dropdown variants. It copies the question text and help text from a
 * Questions object, and keeps the user's text in inputValue separately from an answer string. Each
 * setter notifies bound views of its change. The answer is reset to empty whenever the text
 * changes, and applyImeOptions picks the keyboard action from lastField.
 */
package com.weldatra.advodroid.activityfeed.cards.datamodels.onboarding;

import android.graphics.drawable.Drawable;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.databinding.BaseObservable;

import com.weldatra.advodroid.BR;
import com.weldatra.advodroid.R;
import com.weldatra.advodroid.WeldaTraApplication;
import com.weldatra.advodroid.activityfeed.ui.TextInputViewInterface;
import com.weldatra.advodroid.api.model.questions.Questions;
import com.weldatra.advodroid.util.ui.UIUtil;

public class QuestionModel extends BaseObservable implements TextInputViewInterface {

    public String title;
    public String answer;
    public String helpText;
    public String inputValue;
    public String answerType;
    public boolean enabled;
    public Questions questions;
    public boolean lastField = false;

    public QuestionModel(Questions questionObject) {
        setTitle(questionObject.getQuestionText());
        setHelpText(questionObject.getHelpText());
        // The answer starts empty and is cleared again by text edits and dropdown selections.
        setAnswer("");
        setEnabled(true);
        setQuestions(questionObject);
        // The date and dropdown constructors call setAnswerType after this, replacing the default.
        setAnswerType("text_answer");
        lastField = false;
        Drawable doneIcon = ContextCompat.getDrawable(WeldaTraApplication.getInstance(), R.drawable.ic_info);
        UIUtil.tintDrawable(
                doneIcon,
                ContextCompat.getColor(WeldaTraApplication.getInstance(),
                        R.color.post_submission_failure)
        );
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String getHelpText() {
        return helpText;
    }

    @Override
    public String getInputValue() {
        return inputValue;
    }

    public String getAnswer() {
        return answer;
    }

    /**
     * Relies on questions, which the constructor sets; this throws if it was later set to null.
     */
    public String getQuestionId() {
        return questions.getId();
    }

    public String getAnswerType(){
        return answerType;
    }


    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(BR.title);
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every edit clears the answer, whatever the position or length of the change.
        setAnswer("");
    }

    @Override
    public void setAnswer(String answer) {
        this.answer = answer;
        notifyPropertyChanged(54);
    }

    public boolean isAnswered() {
        return false;
    }

    public void setHelpText(String helpText) {
        this.helpText = helpText;
        notifyPropertyChanged(BR.helpText);
    }

    @Override
    public void setInputValue(String inputValue) {
        this.inputValue = inputValue;
        notifyPropertyChanged(3);
    }

    public void setQuestions(Questions questions) {
        this.questions = questions;
    }

    public void setAnswerType(String answerType){
        this.answerType = answerType;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        notifyPropertyChanged(82);
    }

    /**
     * lastField true gives the Done action and false gives Next, so the keyboard moves on to the
     * following field. lastField starts false, so Next is used unless it is set otherwise.
     */
    public static void applyImeOptions(EditText editText, QuestionModel questionModel) {
        if(questionModel.lastField) {
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        } else {
            editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        }
    }
}
