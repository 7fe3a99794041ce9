/*
 * Typed handle for base_fragment_toolbar_layout, holding its AppBarLayout and the Toolbar inside
 * it. The layout has no variables, so the class only offers the fields and the inflate and bind
 * factories. Each factory resolves the concrete subclass through ViewDataBinding with the default
 * component.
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

public abstract class BaseFragmentToolbarBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBar;

  /**
   * Toolbar inside appBar. The subclass locates it by its basetoolbar id rather than by a binding
   * tag.
   */
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  protected BaseFragmentToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.appbar.AppBarLayout appBar, androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.toolbar = toolbar;
  }

  @NonNull
  public static BaseFragmentToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<BaseFragmentToolbarBinding>inflateInternal(inflater, R.layout.base_fragment_toolbar_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BaseFragmentToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<BaseFragmentToolbarBinding>inflateInternal(inflater, R.layout.base_fragment_toolbar_layout, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only for a view inflated from base_fragment_toolbar_layout.
   */
  public static BaseFragmentToolbarBinding bind(@NonNull View view) {
    return (BaseFragmentToolbarBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.base_fragment_toolbar_layout);
  }
}
