/*
 * Declares the typed handle for the submit preferences bottom sheet: three switches and one view
 * model variable of the publish settings type. inflate and bind obtain an instance through the
 * data binding library with the default component. Callers then pass the view model to
 * setViewModel, and the subclass wires the switches and the sheet's buttons to it.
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

public abstract class SubmitPreferencesBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.SwitchCompat commentableSwitch;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat shareableSwitch;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat translatableSwitch;

  /**
   * Written by the subclass's setViewModel and returned by getViewModel. While it is null, the
   * subclass attaches no listeners.
   */
  public com.weldatra.advodroid.submitcontent.model.SubmissionPublishSettingsViewModel mViewModel;

  /**
   * Only the three switches are public fields. The sheet's buttons stay private to the subclass.
   */
  protected SubmitPreferencesBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.SwitchCompat commentableSwitch, androidx.appcompat.widget.SwitchCompat shareableSwitch, androidx.appcompat.widget.SwitchCompat translatableSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentableSwitch = commentableSwitch;
    this.shareableSwitch = shareableSwitch;
    this.translatableSwitch = translatableSwitch;
  }

  /**
   * Setting this is what triggers the wiring. The variable is known to the layout under the
   * submissionViewModel id, not viewModel.
   */
  public abstract void setViewModel(@Nullable com.weldatra.advodroid.submitcontent.model.SubmissionPublishSettingsViewModel viewModel);

  @Nullable
  public com.weldatra.advodroid.submitcontent.model.SubmissionPublishSettingsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SubmitPreferencesBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<SubmitPreferencesBottomSheetBinding>inflateInternal(inflater, R.layout.submit_preferences_bottom_sheet, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SubmitPreferencesBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<SubmitPreferencesBottomSheetBinding>inflateInternal(inflater, R.layout.submit_preferences_bottom_sheet, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static SubmitPreferencesBottomSheetBinding bind(@NonNull View view) {
    return (SubmitPreferencesBottomSheetBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.submit_preferences_bottom_sheet);
  }
}
