/*
 * Holds the views of the free-text question layout (question text, answer input field, help text
 * and answer text) together with the QuestionModel they show. inflate builds the
 * R.layout.question_text tree, and bind wraps a root of that layout that already exists. A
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

public abstract class QuestionsCardViewModel extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView questionText;

  @NonNull
  public final android.widget.EditText answerInput;

  @NonNull
  public final android.widget.TextView helpText;

  @NonNull
  public final android.widget.TextView answerText;

  /**
   * Only setData also registers the model for change events and requests a rebind; assigning this
   * public field directly does neither.
   */
  public com.weldatra.advodroid.activityfeed.cards.datamodels.onboarding.QuestionModel mData;

  protected QuestionsCardViewModel(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView questionText, android.widget.EditText answerInput, android.widget.TextView helpText, android.widget.TextView answerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.questionText = questionText;
    this.answerInput = answerInput;
    this.helpText = helpText;
    this.answerText = answerText;
  }

  public abstract void setData(@Nullable com.weldatra.advodroid.activityfeed.cards.datamodels.onboarding.QuestionModel data);

  @Nullable
  public com.weldatra.advodroid.activityfeed.cards.datamodels.onboarding.QuestionModel getData() {
    return mData;
  }

  @NonNull
  public static QuestionsCardViewModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<QuestionsCardViewModel>inflateInternal(inflater, R.layout.question_text, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static QuestionsCardViewModel inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the caller adds the returned root to a hierarchy
    // itself.
    return ViewDataBinding.<QuestionsCardViewModel>inflateInternal(inflater, R.layout.question_text, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the binding found for the view, so the view must be the root of a question_text layout.
   */
  public static QuestionsCardViewModel bind(@NonNull View view) {
    return (QuestionsCardViewModel) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.question_text);
  }
}
