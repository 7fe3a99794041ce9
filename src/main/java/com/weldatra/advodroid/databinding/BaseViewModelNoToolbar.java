/*
 * Typed handle for base_fragment_container_no_toolbar, which exposes only the FrameLayout body.
 * The factories inflate or bind that layout through ViewDataBinding with the default component and
 * return the subclass it resolves.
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

public abstract class BaseViewModelNoToolbar extends ViewDataBinding {
  /**
   * Child FrameLayout for hosted content. The subclass locates it by its body id.
   */
  @NonNull
  public final android.widget.FrameLayout body;

  protected BaseViewModelNoToolbar(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout body) {
    super(_bindingComponent, _root, _localFieldCount);
    this.body = body;
  }

  @NonNull
  public static BaseViewModelNoToolbar inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<BaseViewModelNoToolbar>inflateInternal(inflater, R.layout.base_fragment_container_no_toolbar, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BaseViewModelNoToolbar inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<BaseViewModelNoToolbar>inflateInternal(inflater, R.layout.base_fragment_container_no_toolbar, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only for a view inflated from base_fragment_container_no_toolbar.
   */
  public static BaseViewModelNoToolbar bind(@NonNull View view) {
    return (BaseViewModelNoToolbar) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.base_fragment_container_no_toolbar);
  }
}
