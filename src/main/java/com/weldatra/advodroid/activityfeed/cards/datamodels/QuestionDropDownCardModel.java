/*
 * Backs a drop-down question card: it stores the option strings and the selected index, and
 * reports the selected option as the answer. Changing the selection clears the card's error state.
 * Focus on the field hides the soft keyboard.
 */
package com.weldatra.advodroid.activityfeed.cards.datamodels;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.InverseBindingMethods;

import com.weldatra.advodroid.BR;
import com.weldatra.advodroid.R;
import com.weldatra.advodroid.WeldaTraApplication;
import com.weldatra.advodroid.activityfeed.cards.datamodels.base.BaseQuestionCardModel;
import com.weldatra.advodroid.activityfeed.ui.DropDownViewInterface;
import com.weldatra.advodroid.customviews.FocusChangeListenerDataBinding;
import com.weldatra.advodroid.util.ui.UIUtil;

@InverseBindingMethods({})
public class QuestionDropDownCardModel extends BaseQuestionCardModel implements DropDownViewInterface{

    public String[] options;
    public int selectedPosition;
    public FocusChangeListenerDataBinding focusListener;

    public QuestionDropDownCardModel() {
        super();
        Drawable closeIcon = ContextCompat.getDrawable(WeldaTraApplication.getInstance(), R.drawable.ic_info);
        int tintColor = ContextCompat.getColor(WeldaTraApplication.getInstance(), R.color.post_submission_failure);
        UIUtil.tintDrawable(closeIcon, tintColor);
        focusListener = new FocusChangeListenerDataBinding() {
            @Override
            public void onFocusChange(View view, boolean gainFocus) {
                if (gainFocus) {
                    UIUtil.hideKeyboardFromView(view);
                }
            }
        };
    }

    @Override
    public String getAnswerText() {
        // options must be set and selectedPosition must lie within its bounds, or this throws.
        return options[selectedPosition];
    }

    @Override
    public boolean hasValidAnswer() {
        // Index 0 counts as no choice. A required question passes only with a position other than
        // 0, and an optional one always passes.
        return !isRequired() || getPosition() != 0;
    }

    @Override
    public String[] getOptions() {
        return options;
    }

    public void setOptions(String[] options) {
        this.options = options;
        notifyPropertyChanged(BR.options);
    }

    @Override
    public int getPosition() {
        return this.selectedPosition;
    }

    @Override
    public void setPosition(int position) {
        // Choosing an option clears the error flag and message before notifying, so a stale
        // validation error disappears as soon as the user picks.
        this.selectedPosition = position;
        setHasError(false);
        setErrorMessage("");
        notifyPropertyChanged(BR.position);
    }
}
