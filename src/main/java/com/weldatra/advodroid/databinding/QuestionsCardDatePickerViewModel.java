/*
 * Holds the views of the date-picker question layout (question, date, help and answer texts)
 * together with the DatePickerQuestionModel they show. inflate builds the
 * R.layout.question_date_picker tree, and bind wraps a root of that layout that already exists. A
 * concrete subclass implements setData, which stores the model that getData reads back and
 * schedules the views to be refreshed.
 */
package com.weldatra.advodroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldatra.advodroid.R;

public abstract class QuestionsCardDatePickerViewModel extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView questionText;

  @NonNull
  public final android.widget.TextView dateText;

  @NonNull
  public final android.widget.TextView helpText;

  @NonNull
  public final android.widget.TextView answerText;

  /**
   * Only setData also registers the model for change events and requests a rebind; assigning this
   * public field directly does neither.
   */
  public com.weldatra.advodroid.activityfeed.cards.datamodels.onboarding.DatePickerQuestionModel mData;

  protected QuestionsCardDatePickerViewModel(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView questionText, android.widget.TextView dateText, android.widget.TextView helpText, android.widget.TextView answerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.questionText = questionText;
    this.dateText = dateText;
    this.helpText = helpText;
    this.answerText = answerText;
  }

  public abstract void setData(@Nullable com.weldatra.advodroid.activityfeed.cards.datamodels.onboarding.DatePickerQuestionModel data);

  @Nullable
  public com.weldatra.advodroid.activityfeed.cards.datamodels.onboarding.DatePickerQuestionModel getData() {
    return mData;
  }

  @NonNull
  public static QuestionsCardDatePickerViewModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<QuestionsCardDatePickerViewModel>inflateInternal(inflater, R.layout.question_date_picker, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static QuestionsCardDatePickerViewModel inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the caller adds the returned root to a hierarchy
    // itself.
    return ViewDataBinding.<QuestionsCardDatePickerViewModel>inflateInternal(inflater, R.layout.question_date_picker, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the binding found for the view, so the view must be the root of a question_date_picker
   * layout.
   */
  public static QuestionsCardDatePickerViewModel bind(@NonNull View view) {
    return (QuestionsCardDatePickerViewModel) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.question_date_picker);
  }
}
