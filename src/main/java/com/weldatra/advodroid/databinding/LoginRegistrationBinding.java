/*
 * Exposes the two text inputs, the error text and the two buttons of the
 * login_input_collector_fragment layout as typed fields, plus one untyped data variable. inflate
 * and bind hand either the layout or an inflated view to the data binding library with its default
 * component. The library returns the concrete subclass, which implements setData.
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

public abstract class LoginRegistrationBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText email;

  @NonNull
  public final android.widget.EditText password;

  @NonNull
  public final android.widget.TextView errorText;

  @NonNull
  public final android.widget.Button primaryButton;

  @NonNull
  public final android.widget.Button secondaryButton;

  /**
   * Holds the last value given to setData, possibly null. Writing to this public field directly
   * sets no dirty flag and requests no rebind.
   */
  public java.lang.Object mData;

  protected LoginRegistrationBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText email, android.widget.EditText password, android.widget.TextView errorText, android.widget.Button primaryButton, android.widget.Button secondaryButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.email = email;
    this.password = password;
    this.errorText = errorText;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  public abstract void setData(@Nullable java.lang.Object data);

  @Nullable
  public java.lang.Object getData() {
    return mData;
  }

  @NonNull
  public static LoginRegistrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, a non-null root only lends layout parameters; the view is not
    // added to it.
    return ViewDataBinding.<LoginRegistrationBinding>inflateInternal(inflater, R.layout.login_input_collector_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoginRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<LoginRegistrationBinding>inflateInternal(inflater, R.layout.login_input_collector_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static LoginRegistrationBinding bind(@NonNull View view) {
    // The cast expects the view to have been inflated from login_input_collector_fragment.
    return (LoginRegistrationBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.login_input_collector_fragment);
  }
}
