/*
 * Typed handle for the channels_about_empty_state layout. It exposes its empty-state text view and
 * one untyped data variable. Static factories inflate or bind the layout through the data binding
 * library, and the concrete subclass supplies setData.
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

public abstract class ChannelsAboutEmptyStateBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView emptyText;

  /**
   * Holds whatever setData last received, of any type; it stays null until set.
   */
  public java.lang.Object mData;

  protected ChannelsAboutEmptyStateBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyText = emptyText;
  }

  public abstract void setData(@Nullable java.lang.Object data);

  @Nullable
  public java.lang.Object getData() {
    return mData;
  }

  @NonNull
  public static ChannelsAboutEmptyStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Attaches to root only when attachToRoot is true; the binding uses the default component.
    return ViewDataBinding.<ChannelsAboutEmptyStateBinding>inflateInternal(inflater, R.layout.channels_about_empty_state, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChannelsAboutEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation, so the root view gets no layout params from a parent.
    return ViewDataBinding.<ChannelsAboutEmptyStateBinding>inflateInternal(inflater, R.layout.channels_about_empty_state, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Requires a view inflated from channels_about_empty_state, whose layout id selects the binding
   * class.
   */
  public static ChannelsAboutEmptyStateBinding bind(@NonNull View view) {
    return (ChannelsAboutEmptyStateBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.channels_about_empty_state);
  }
}
