/*
 * Exposes the text view and button of the login_notification_fragment layout as typed fields, plus
 * one untyped data variable. The static inflate and bind methods pass a layout inflater or an
 * already inflated view to the data binding library with its default component. The library
 * returns the concrete subclass, which implements setData.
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

public abstract class LoginNotificationBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView messageText;

  @NonNull
  public final android.widget.Button primaryButton;

  /**
   * Holds the last value given to setData and may be null. It is a public field, so writing to it
   * directly sets no dirty flag and requests no rebind.
   */
  public java.lang.Object mData;

  protected LoginNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView messageText, android.widget.Button primaryButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageText = messageText;
    this.primaryButton = primaryButton;
  }

  public abstract void setData(@Nullable java.lang.Object data);

  @Nullable
  public java.lang.Object getData() {
    return mData;
  }

  @NonNull
  public static LoginNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, a non-null root only supplies layout parameters; the inflated
    // view is not added to it.
    return ViewDataBinding.<LoginNotificationBinding>inflateInternal(inflater, R.layout.login_notification_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoginNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<LoginNotificationBinding>inflateInternal(inflater, R.layout.login_notification_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static LoginNotificationBinding bind(@NonNull View view) {
    return (LoginNotificationBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.login_notification_fragment);
  }
}
