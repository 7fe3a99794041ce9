/*
 * Typed handle for base_fragment_container: a FrameLayout body next to an included toolbar layout,
 * which is exposed as its own ToolbarBinding. The factories resolve the concrete subclass through
 * ViewDataBinding using the default component.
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

public abstract class BaseViewModel extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout body;

  /**
   * Child binding for the included toolbar layout. The subclass observes it and drives its
   * rebinds, so changes to the toolbar's variables pass through this parent.
   */
  @NonNull
  public final com.weldatra.advodroid.databinding.ToolbarBinding toolbarBinding;

  protected BaseViewModel(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout body, com.weldatra.advodroid.databinding.ToolbarBinding toolbarBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.body = body;
    this.toolbarBinding = toolbarBinding;
  }

  @NonNull
  public static BaseViewModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<BaseViewModel>inflateInternal(inflater, R.layout.base_fragment_container, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BaseViewModel inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<BaseViewModel>inflateInternal(inflater, R.layout.base_fragment_container, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast requires a view inflated from base_fragment_container.
   */
  public static BaseViewModel bind(@NonNull View view) {
    return (BaseViewModel) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.base_fragment_container);
  }
}
