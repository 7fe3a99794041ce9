/*
 * Abstract binding for the multitenant login layout. It exposes a single SCMultiStateView and
 * declares no variables. The static inflate and bind methods create instances for that layout
 * through the default DataBindingComponent.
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

public abstract class LoginMultitenantViewModel extends ViewDataBinding {
  @NonNull
  public final com.weldatra.advodroid.customviews.SCMultiStateView multiStateView;

  /**
   * The subclass passes in the view after locating it by id.
   */
  protected LoginMultitenantViewModel(Object _bindingComponent, View _root, int _localFieldCount, com.weldatra.advodroid.customviews.SCMultiStateView multiStateView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.multiStateView = multiStateView;
  }

  @NonNull
  public static LoginMultitenantViewModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the caller adds the returned root view itself.
    return ViewDataBinding.<LoginMultitenantViewModel>inflateInternal(inflater, R.layout.login_multitenant_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoginMultitenantViewModel inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<LoginMultitenantViewModel>inflateInternal(inflater, R.layout.login_multitenant_view, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static LoginMultitenantViewModel bind(@NonNull View view) {
    // The cast assumes the view was inflated from the multitenant login layout.
    return (LoginMultitenantViewModel) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.login_multitenant_view);
  }
}
