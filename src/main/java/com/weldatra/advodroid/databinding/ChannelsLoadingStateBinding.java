/*
 * Typed handle for the channels_loading_state layout. It exposes its progress bar and one untyped
 * data variable, and static factories inflate or bind the layout through the data binding library.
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

public abstract class ChannelsLoadingStateBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ProgressBar progressBar;

  /**
   * Last value passed to setData, returned unchanged by getData; it is null until set.
   */
  public java.lang.Object mData;

  protected ChannelsLoadingStateBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
  }

  public abstract void setData(@Nullable java.lang.Object data);

  @Nullable
  public java.lang.Object getData() {
    return mData;
  }

  @NonNull
  public static ChannelsLoadingStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Attaches to root only when attachToRoot is true, and builds the binding with the default
    // component.
    return ViewDataBinding.<ChannelsLoadingStateBinding>inflateInternal(inflater, R.layout.channels_loading_state, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChannelsLoadingStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller must add the returned root view.
    return ViewDataBinding.<ChannelsLoadingStateBinding>inflateInternal(inflater, R.layout.channels_loading_state, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Only valid for a view inflated from channels_loading_state, since the layout id chooses the
   * binding class.
   */
  public static ChannelsLoadingStateBinding bind(@NonNull View view) {
    return (ChannelsLoadingStateBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.channels_loading_state);
  }
}
