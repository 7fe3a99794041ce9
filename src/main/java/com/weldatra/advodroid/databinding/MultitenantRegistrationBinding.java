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
  public final android.widget.LinearLayout keyboardHiddenContent;

  @NonNull
  public final android.widget.TextView infoText;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText email;

  @NonNull
  public final android.widget.LinearLayout keyboardHiddenActions;

  public com.weldatra.advodroid.login.multitenant.datamodels.MultitenantLoginRegistrationDataModel mModel;

  public com.weldatra.advodroid.login.multitenant.fragments.MultitenantLoginRegistrationFragment mFragment;

  protected MultitenantRegistrationBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout keyboardHiddenContent, android.widget.TextView infoText, com.google.android.material.textfield.TextInputEditText email, android.widget.LinearLayout keyboardHiddenActions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.keyboardHiddenContent = keyboardHiddenContent;
    this.infoText = infoText;
    this.email = email;
    this.keyboardHiddenActions = keyboardHiddenActions;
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
    return ViewDataBinding.<MultitenantRegistrationBinding>inflateInternal(inflater, R.layout.login_multitenant_input_collector_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MultitenantRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<MultitenantRegistrationBinding>inflateInternal(inflater, R.layout.login_multitenant_input_collector_view, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static MultitenantRegistrationBinding bind(@NonNull View view) {
    return (MultitenantRegistrationBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.login_multitenant_input_collector_view);
  }
}
