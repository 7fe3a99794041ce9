/*
 * Exposes the container frame of the fragment_main_menu layout and the binding of its included
 * toolbar layout as typed fields. It declares no variables. inflate and bind hand either the
 * layout or an inflated view to the data binding library with its default component, which returns
 * the concrete subclass.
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

public abstract class MainMenuFragmentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout container;

  /**
   * The toolbar is itself a binding. The concrete subclass observes it as its one local field and
   * runs its bindings along with its own.
   */
  @NonNull
  public final com.weldatra.advodroid.databinding.BaseFragmentToolbarBinding appToolbar;

  protected MainMenuFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout container, com.weldatra.advodroid.databinding.BaseFragmentToolbarBinding appToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.appToolbar = appToolbar;
  }

  @NonNull
  public static MainMenuFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<MainMenuFragmentBinding>inflateInternal(inflater, R.layout.fragment_main_menu, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MainMenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<MainMenuFragmentBinding>inflateInternal(inflater, R.layout.fragment_main_menu, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static MainMenuFragmentBinding bind(@NonNull View view) {
    return (MainMenuFragmentBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_main_menu);
  }
}
