/*
 * Typed handle for the profile loading-state layout, exposing its progress bar and one untyped
 * data variable, plus factories that inflate or wrap that layout. The concrete subclass implements
 * setData, which stores into mData and schedules a rebind.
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

public abstract class UserProfileLoadingStateBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ProgressBar progressBar;

  /**
   * Holds whatever setData last received; being Object, it takes a value of any type unchecked.
   */
  public java.lang.Object mData;

  protected UserProfileLoadingStateBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
  }

  public abstract void setData(@Nullable java.lang.Object data);

  @Nullable
  public java.lang.Object getData() {
    return mData;
  }

  @NonNull
  public static UserProfileLoadingStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates user_profile_loading_state, using root for layout parameters and attaching only
    // when attachToRoot is true.
    return ViewDataBinding.<UserProfileLoadingStateBinding>inflateInternal(inflater, R.layout.user_profile_loading_state, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserProfileLoadingStateBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<UserProfileLoadingStateBinding>inflateInternal(inflater, R.layout.user_profile_loading_state, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static UserProfileLoadingStateBinding bind(@NonNull View view) {
    // The cast succeeds only for a view inflated from the loading-state layout.
    return (UserProfileLoadingStateBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.user_profile_loading_state);
  }
}
