/*
 * Declares the binding for the login pill layout. It exposes a single text view and an untyped
 * data variable, with factories that inflate R.layout.login_pill_layout or bind an already
 * inflated view of it.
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

public abstract class PillViewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView pillText;

  /**
   * Typed as Object, so any value is accepted. A direct write bypasses the abstract setter and
   * requests no rebind.
   */
  public java.lang.Object mData;

  protected PillViewBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView pillText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pillText = pillText;
  }

  public abstract void setData(@Nullable java.lang.Object data);

  @Nullable
  public java.lang.Object getData() {
    return mData;
  }

  @NonNull
  public static PillViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root or root only supplies layout
    // parameters.
    return ViewDataBinding.<PillViewBinding>inflateInternal(inflater, R.layout.login_pill_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PillViewBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<PillViewBinding>inflateInternal(inflater, R.layout.login_pill_layout, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static PillViewBinding bind(@NonNull View view) {
    return (PillViewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.login_pill_layout);
  }
}
