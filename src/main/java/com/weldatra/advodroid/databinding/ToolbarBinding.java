/*
 * Declares the typed handle for the toolbar layout, an app bar layout root containing a toolbar,
 * with no bindable variables. inflate and bind create instances through the data binding library
 * with the default component. The concrete subclass locates both views and assigns the final
 * fields.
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

/**
 * The app bar included by screens with a toolbar; toolbar is the view screens hand to setSupportActionBar.
 */
public abstract class ToolbarBinding extends ViewDataBinding {
  /**
   * The layout's root view, filled from mapped slot 0, so it is the same object getRoot returns.
   */
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBarLayout;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.appbar.AppBarLayout appBarLayout, androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ToolbarBinding>inflateInternal(inflater, R.layout.toolbar, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ToolbarBinding>inflateInternal(inflater, R.layout.toolbar, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an already inflated toolbar layout rather than inflating a new one.
   */
  public static ToolbarBinding bind(@NonNull View view) {
    return (ToolbarBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.toolbar);
  }
}
