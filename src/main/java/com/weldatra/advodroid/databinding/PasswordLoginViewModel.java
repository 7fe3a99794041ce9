/*
 * Declares the binding contract for the session_guard_password_fragment layout. That layout holds
 * a ConstraintLayout container with a username text, a password input, an error text and a sign-in
 * button. It carries a model and a fragment variable; the subclass implements both setters, and
 * the getters return the last value set, or null before that. The static factories inflate the
 * layout or bind an existing root view with the default binding component.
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

public abstract class PasswordLoginViewModel extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout container;

  @NonNull
  public final android.widget.TextView usernameText;

  /**
   * Exposed to callers as a plain EditText, with no subtype required.
   */
  @NonNull
  public final android.widget.EditText passwordInput;

  @NonNull
  public final android.widget.TextView errorText;

  @NonNull
  public final android.widget.Button signInButton;

  /**
   * Holds the value last passed to setModel.
   */
  public com.weldatra.advodroid.devicesessionguardmanager.datamodel.PasswordIdentityModel mModel;

  /**
   * Holds the value last passed to setFragment.
   */
  public com.weldatra.advodroid.devicesessionguardmanager.fragments.PasswordLoginIdentityFragment mFragment;

  protected PasswordLoginViewModel(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout container, android.widget.TextView usernameText, android.widget.EditText passwordInput, android.widget.TextView errorText, android.widget.Button signInButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.usernameText = usernameText;
    this.passwordInput = passwordInput;
    this.errorText = errorText;
    this.signInButton = signInButton;
  }

  public abstract void setModel(@Nullable com.weldatra.advodroid.devicesessionguardmanager.datamodel.PasswordIdentityModel model);

  @Nullable
  public com.weldatra.advodroid.devicesessionguardmanager.datamodel.PasswordIdentityModel getModel() {
    return mModel;
  }

  public abstract void setFragment(@Nullable com.weldatra.advodroid.devicesessionguardmanager.fragments.PasswordLoginIdentityFragment fragment);

  @Nullable
  public com.weldatra.advodroid.devicesessionguardmanager.fragments.PasswordLoginIdentityFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static PasswordLoginViewModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the parent as root gives the view its layout params even when attachToRoot is false.
    return ViewDataBinding.<PasswordLoginViewModel>inflateInternal(inflater, R.layout.session_guard_password_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PasswordLoginViewModel inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<PasswordLoginViewModel>inflateInternal(inflater, R.layout.session_guard_password_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static PasswordLoginViewModel bind(@NonNull View view) {
    // The view must be the root of a session_guard_password_fragment layout, because the result is
    // cast to this type.
    return (PasswordLoginViewModel) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.session_guard_password_fragment);
  }
}
