/*
 * Exposes the multi-state view, logo, program name, help text and footer of the
 * login_multi_state_view layout as typed fields. It holds two variables of the same
 * LoginViewDataModel type. Each variable has a getter here and an abstract setter, which the
 * concrete subclass implements to store the value and mark it dirty. inflate and bind pass either
 * the layout or an inflated view to the data binding library with its default component.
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

public abstract class LoginViewModel extends ViewDataBinding {
  @NonNull
  public final com.weldatra.advodroid.customviews.SCMultiStateView multiStateView;

  @NonNull
  public final android.widget.ImageView logo;

  @NonNull
  public final android.widget.TextView programName;

  @NonNull
  public final android.widget.TextView helpView;

  @NonNull
  public final android.widget.LinearLayout footer;

  /**
   * Set through setLoginViewDataModel. The concrete binding maps it to the BR.data id and prefers
   * it over mLoginModel for the program name.
   */
  public com.weldatra.advodroid.login.authentication.datamodels.LoginViewDataModel mLoginViewDataModel;

  /**
   * Set through setLoginModel under the BR.loginType id. It supplies the program name only while
   * mLoginViewDataModel is null.
   */
  public com.weldatra.advodroid.login.authentication.datamodels.LoginViewDataModel mLoginModel;

  protected LoginViewModel(Object _bindingComponent, View _root, int _localFieldCount, com.weldatra.advodroid.customviews.SCMultiStateView multiStateView, android.widget.ImageView logo, android.widget.TextView programName, android.widget.TextView helpView, android.widget.LinearLayout footer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.multiStateView = multiStateView;
    this.logo = logo;
    this.programName = programName;
    this.helpView = helpView;
    this.footer = footer;
  }

  public abstract void setLoginViewDataModel(@Nullable com.weldatra.advodroid.login.authentication.datamodels.LoginViewDataModel loginViewDataModel);

  @Nullable
  public com.weldatra.advodroid.login.authentication.datamodels.LoginViewDataModel getLoginViewDataModel() {
    return mLoginViewDataModel;
  }

  public abstract void setLoginModel(@Nullable com.weldatra.advodroid.login.authentication.datamodels.LoginViewDataModel loginModel);

  @Nullable
  public com.weldatra.advodroid.login.authentication.datamodels.LoginViewDataModel getLoginModel() {
    return mLoginModel;
  }

  @NonNull
  public static LoginViewModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<LoginViewModel>inflateInternal(inflater, R.layout.login_multi_state_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoginViewModel inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<LoginViewModel>inflateInternal(inflater, R.layout.login_multi_state_view, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static LoginViewModel bind(@NonNull View view) {
    return (LoginViewModel) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.login_multi_state_view);
  }
}
