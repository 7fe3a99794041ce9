/*
 * Exposes the single sign-in button of the login_sso_fragment layout and one untyped data
 * variable. inflate and bind pass either the layout or an inflated view to the data binding
 * library with its default component. The concrete subclass the library returns implements
 * setData.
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

public abstract class LoginSSOBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button signInButton;

  /**
   * Set by setData and read by getData; it may be null.
   */
  public java.lang.Object mData;

  protected LoginSSOBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button signInButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.signInButton = signInButton;
  }

  public abstract void setData(@Nullable java.lang.Object data);

  @Nullable
  public java.lang.Object getData() {
    return mData;
  }

  @NonNull
  public static LoginSSOBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<LoginSSOBinding>inflateInternal(inflater, R.layout.login_sso_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoginSSOBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<LoginSSOBinding>inflateInternal(inflater, R.layout.login_sso_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static LoginSSOBinding bind(@NonNull View view) {
    return (LoginSSOBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.login_sso_fragment);
  }
}
