/*
 * Declares the typed handle for the snackbar layout, which holds a message text view and one
 * untyped data variable. Callers get an instance from inflate or bind, both of which go through
 * the data binding library with the default component. They then hand values to setData, and the
 * concrete subclass decides what a set value triggers.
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

public abstract class SnackbarBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView messageText;

  /**
   * Written by the subclass's setData and returned unchanged by getData. It stays null until a
   * value is set.
   */
  public java.lang.Object mData;

  protected SnackbarBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageText = messageText;
  }

  public abstract void setData(@Nullable java.lang.Object data);

  @Nullable
  public java.lang.Object getData() {
    return mData;
  }

  @NonNull
  public static SnackbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<SnackbarBinding>inflateInternal(inflater, R.layout.snackbar, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<SnackbarBinding>inflateInternal(inflater, R.layout.snackbar, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new one. The cast relies on the
   * library returning the snackbar binding type for this layout id.
   */
  public static SnackbarBinding bind(@NonNull View view) {
    return (SnackbarBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.snackbar);
  }
}
