/*
 * Declares the binding contract for a multitenant registration screen. Its layout holds header,
 * title, description, info, error and footer texts, an email input inside a container, a progress
 * bar, three buttons, and two grouping layouts. Two variables drive the screen: a data model that
 * supplies the texts and state, and a fragment that receives button clicks, scan requests and
 * editor actions. The subclass implements both setters and the rebinding. The static factories
 * inflate or bind the login_multitenant_input_collector_view layout with the default component.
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

public abstract class MultitenantRegistrationBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView headerText;

  /**
   * Exposed only for callers; no binding in the implementation reads or writes this layout.
   */
  @NonNull
  public final android.widget.LinearLayout keyboardHiddenContent;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.TextView descriptionText;

  @NonNull
  public final android.widget.TextView infoText;

  /**
   * The implementation passes this container, together with the input and the model, to the
   * model's field-styling helper.
   */
  @NonNull
  public final android.widget.LinearLayout emailContainer;

  /**
   * Data runs both ways here: the model's email is written into this input, and a text watcher
   * copies typed text back into the model.
   */
  @NonNull
  public final com.google.android.material.textfield.TextInputEditText email;

  @NonNull
  public final android.widget.TextView errorText;

  /**
   * Shown only while a model is present and reports loading; otherwise it is set to GONE.
   */
  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final android.widget.LinearLayout keyboardHiddenActions;

  @NonNull
  public final android.widget.Button primaryButton;

  @NonNull
  public final android.widget.Button secondaryButton;

  /**
   * Gets no bound text; the binding only routes its clicks to the fragment's openScanner.
   */
  @NonNull
  public final android.widget.Button scanButton;

  @NonNull
  public final android.widget.TextView footerText;

  /**
   * The model is the observed variable, so property changes on it refresh the texts without a new
   * setModel call.
   */
  public com.weldatra.advodroid.login.multitenant.datamodels.MultitenantLoginRegistrationDataModel mModel;

  /**
   * The fragment is not observed; it is read only when setFragment triggers a rebind.
   */
  public com.weldatra.advodroid.login.multitenant.fragments.MultitenantLoginRegistrationFragment mFragment;

  protected MultitenantRegistrationBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView headerText, android.widget.LinearLayout keyboardHiddenContent, android.widget.TextView titleText, android.widget.TextView descriptionText, android.widget.TextView infoText, android.widget.LinearLayout emailContainer, com.google.android.material.textfield.TextInputEditText email, android.widget.TextView errorText, android.widget.ProgressBar progressBar, android.widget.LinearLayout keyboardHiddenActions, android.widget.Button primaryButton, android.widget.Button secondaryButton, android.widget.Button scanButton, android.widget.TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerText = headerText;
    this.keyboardHiddenContent = keyboardHiddenContent;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.infoText = infoText;
    this.emailContainer = emailContainer;
    this.email = email;
    this.errorText = errorText;
    this.progressBar = progressBar;
    this.keyboardHiddenActions = keyboardHiddenActions;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.scanButton = scanButton;
    this.footerText = footerText;
  }

  public abstract void setModel(@Nullable com.weldatra.advodroid.login.multitenant.datamodels.MultitenantLoginRegistrationDataModel model);

  @Nullable
  public com.weldatra.advodroid.login.multitenant.datamodels.MultitenantLoginRegistrationDataModel getModel() {
    return mModel;
  }

  public abstract void setFragment(@Nullable com.weldatra.advodroid.login.multitenant.fragments.MultitenantLoginRegistrationFragment fragment);

  @Nullable
  public com.weldatra.advodroid.login.multitenant.fragments.MultitenantLoginRegistrationFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static MultitenantRegistrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The layout resource name differs from the class name, and every factory must use this
    // layout.
    return ViewDataBinding.<MultitenantRegistrationBinding>inflateInternal(inflater, R.layout.login_multitenant_input_collector_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MultitenantRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<MultitenantRegistrationBinding>inflateInternal(inflater, R.layout.login_multitenant_input_collector_view, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static MultitenantRegistrationBinding bind(@NonNull View view) {
    // The view must be the root of a login_multitenant_input_collector_view layout, because the
    // result is cast to this type.
    return (MultitenantRegistrationBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.login_multitenant_input_collector_view);
  }
}
