/*
 * Holds the single ComposeView of the sc_image_view layout. inflate creates that layout and
 * returns its binding, and bind wraps a root that was already inflated. No data variables are
 * declared, so the binding only gives typed access to the view.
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

public abstract class ScImageViewBinding extends ViewDataBinding {
  @NonNull
  public final androidx.compose.ui.platform.ComposeView composeView;

  protected ScImageViewBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.compose.ui.platform.ComposeView composeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeView = composeView;
  }

  @NonNull
  public static ScImageViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ScImageViewBinding>inflateInternal(inflater, R.layout.sc_image_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ScImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: there is no parent, so the caller attaches the returned root.
    return ViewDataBinding.<ScImageViewBinding>inflateInternal(inflater, R.layout.sc_image_view, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an sc_image_view layout, because the binding found for it is cast
   * to this type.
   */
  public static ScImageViewBinding bind(@NonNull View view) {
    return (ScImageViewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.sc_image_view);
  }
}
