/*
 * Abstract binding for the loading feeds layout. It exposes a single ComposeView and declares no
 * variables. The static inflate and bind methods create instances for that layout through the
 * default DataBindingComponent.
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

public abstract class LoadingFeedsComposeBinding extends ViewDataBinding {
  @NonNull
  public final androidx.compose.ui.platform.ComposeView composeView;

  /**
   * The subclass passes in the ComposeView after locating it by id.
   */
  protected LoadingFeedsComposeBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.compose.ui.platform.ComposeView composeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeView = composeView;
  }

  @NonNull
  public static LoadingFeedsComposeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the caller adds the returned root view itself.
    return ViewDataBinding.<LoadingFeedsComposeBinding>inflateInternal(inflater, R.layout.loading_feeds_compose, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoadingFeedsComposeBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<LoadingFeedsComposeBinding>inflateInternal(inflater, R.layout.loading_feeds_compose, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static LoadingFeedsComposeBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from the loading feeds layout.
    return (LoadingFeedsComposeBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.loading_feeds_compose);
  }
}
