/*
 * Declares the binding contract for the assistant_landing_loading layout. It exposes the layout's
 * ProgressBar and a single Object-typed data variable. The concrete subclass implements setData,
 * and getData returns the public field it writes. The static methods inflate or attach the layout
 * with the default binding component.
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

public abstract class AssistantLandingLoadingBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ProgressBar progressBar;

  /**
   * Typed as Object, so any value is accepted and callers must cast what getData returns.
   */
  public java.lang.Object mData;

  protected AssistantLandingLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
  }

  public abstract void setData(@Nullable java.lang.Object data);

  @Nullable
  public java.lang.Object getData() {
    return mData;
  }

  @NonNull
  public static AssistantLandingLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates assistant_landing_loading with the default component. When attachToRoot is false,
    // root only supplies layout parameters.
    return ViewDataBinding.<AssistantLandingLoadingBinding>inflateInternal(inflater, R.layout.assistant_landing_loading, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AssistantLandingLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<AssistantLandingLoadingBinding>inflateInternal(inflater, R.layout.assistant_landing_loading, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static AssistantLandingLoadingBinding bind(@NonNull View view) {
    // Attaches to a view already inflated from this layout; the cast assumes that layout.
    return (AssistantLandingLoadingBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.assistant_landing_loading);
  }
}
