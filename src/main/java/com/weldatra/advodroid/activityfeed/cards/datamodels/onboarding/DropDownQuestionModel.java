/*
 * Question model for a single spinner choice, where position 0 is a placeholder and any later
 * position is a real answer. The constructor prepends the placeholder to the question's choices.
 * bindSpinner fills a Spinner from that array. Selections come back through setSelectedPosition,
 * which clears the answer, and getInputValue turns position 0 into an empty string. A focus
 * listener hides the keyboard and then clicks a nearby view.
 */
package com.weldatra.advodroid.activityfeed.cards.datamodels.onboarding;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.weldatra.advodroid.R;
import com.weldatra.advodroid.WeldaTraApplication;
import com.weldatra.advodroid.activityfeed.ui.DropDownViewInterface;
import com.weldatra.advodroid.api.model.questions.Questions;
import com.weldatra.advodroid.customviews.FocusChangeListenerDataBinding;
import com.weldatra.advodroid.util.ui.UIUtil;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DropDownQuestionModel extends QuestionModel implements DropDownViewInterface {

    public int selectedPosition;
    public String[] choices;
    public FocusChangeListenerDataBinding focusListener;

    public DropDownQuestionModel(Questions questionObject) {
        super(questionObject);
        setAnswerType("dropdown");
        // The list must be non-null and modifiable. Inserting at index 0 shifts every choice by
        // one, so the question's choice at index i appears at spinner position i + 1.
        List<String> questionChoices = questionObject.getChoices();
        // The placeholder is the help text when StringUtils.isNotEmpty accepts it, otherwise the
        // choose_an_option string.
        if(StringUtils.isNotEmpty(questionObject.getHelpText())){
            // getHelpText returns the value the super constructor copied from the same question,
            // so the checked text is the one inserted.
            questionChoices.add(0, getHelpText());
        } else {
            questionChoices.add(0, WeldaTraApplication.getInstance().getResources().getString(R.string.choose_an_option));
        }
        // The array is fixed here; bindSpinner reads it when the view is bound.
        setChoices(questionChoices.toArray(new String[questionChoices.size()]));
        setQuestions(questionObject);
        // Three hundred milliseconds after gaining focus, the parent view is searched for
        // rating_card_user_rating1 and that view is clicked if it is found; if it is absent
        // nothing happens.
        focusListener = new FocusChangeListenerDataBinding() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b) {
                    UIUtil.hideKeyboardFromView(view);
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            View rbView = ((View)view.getParent()).findViewById(R.id.rating_card_user_rating1);
                            if(rbView != null) {
                                rbView.performClick();
                            }
                        }
                    }, 300);
                }
            }
        };
    }

    public void setChoices(String[] choices) {
        this.choices = choices;
        notifyPropertyChanged(98);
    }

    public static void bindSpinner(Spinner spinner, DropDownQuestionModel dropDownQuestionModel) {
        // The adapter wraps the current choices array, so a later setChoices with a new array
        // needs bindSpinner to run again before the spinner shows it.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(spinner.getContext(), R.layout.question_item_spinner, dropDownQuestionModel.choices);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);
        spinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                UIUtil.hideKeyboardFromView(v);
                // Returning false leaves the touch to the Spinner, so it still opens its dropdown
                // after the keyboard is hidden.
                return false;
            }
        });
    }

    @Override
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Any new selection clears the answer, the same as a text edit does in QuestionModel.
        setAnswer("");
        notifyPropertyChanged(103);
    }

    @Override
    public String[] getChoices() {
        return choices;
    }

    @Override
    public int getPosition() {
        return selectedPosition;
    }

    @Override
    public String getInputValue() {
        // With choices {placeholder, A, B}, position 2 gives B, while position 0 gives an empty
        // string, so the placeholder never counts as input.
        return selectedPosition == 0 ? "" : choices[selectedPosition];
    }

    public FocusChangeListenerDataBinding getFocusListener(){
        return focusListener;
    }

}
