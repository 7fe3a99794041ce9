/*
 * Declares the typed handle for the submit content screen layout. A coordinator layout root holds
 * a channel selector with its text and arrow, a publication state label, a submission media view,
 * a more button, a submit button and a bottom sheet. The binding has no variables, so it only
 * gives callers direct references to these views. inflate and bind obtain an instance through the
 * data binding library with the default component.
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

public abstract class SubmitContentNewViewModel extends ViewDataBinding {
  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

  @NonNull
  public final android.widget.LinearLayout channelSelector;

  @NonNull
  public final android.widget.TextView sendToText;

  @NonNull
  public final android.widget.ImageView channelArrow;

  @NonNull
  public final android.widget.TextView publicationStateText;

  /**
   * A custom view from the app's submitcontent.ui package. The binding only holds the reference
   * and sets nothing on it.
   */
  @NonNull
  public final com.weldatra.advodroid.submitcontent.ui.SubmissionMediaView submissionMediaView;

  @NonNull
  public final android.widget.ImageView moreButton;

  @NonNull
  public final android.widget.Button submitButton;

  @NonNull
  public final com.weldatra.advodroid.submitcontent.ui.BottomSheetLayout bottomSheet;

  /**
   * Receives every view already cast by the subclass. The parameter order here fixes the order in
   * which the subclass must pass its slots.
   */
  protected SubmitContentNewViewModel(Object _bindingComponent, View _root, int _localFieldCount, androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout, android.widget.LinearLayout channelSelector, android.widget.TextView sendToText, android.widget.ImageView channelArrow, android.widget.TextView publicationStateText, com.weldatra.advodroid.submitcontent.ui.SubmissionMediaView submissionMediaView, android.widget.ImageView moreButton, android.widget.Button submitButton, com.weldatra.advodroid.submitcontent.ui.BottomSheetLayout bottomSheet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.channelSelector = channelSelector;
    this.sendToText = sendToText;
    this.channelArrow = channelArrow;
    this.publicationStateText = publicationStateText;
    this.submissionMediaView = submissionMediaView;
    this.moreButton = moreButton;
    this.submitButton = submitButton;
    this.bottomSheet = bottomSheet;
  }

  @NonNull
  public static SubmitContentNewViewModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<SubmitContentNewViewModel>inflateInternal(inflater, R.layout.activity_submit_content, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SubmitContentNewViewModel inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<SubmitContentNewViewModel>inflateInternal(inflater, R.layout.activity_submit_content, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static SubmitContentNewViewModel bind(@NonNull View view) {
    return (SubmitContentNewViewModel) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_submit_content);
  }
}
