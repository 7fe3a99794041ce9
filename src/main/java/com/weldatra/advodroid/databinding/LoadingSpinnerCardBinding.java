/*
 * Abstract binding for the loading spinner card layout. It exposes the ProgressBar and one untyped
 * data variable, whose setter a subclass implements. The static inflate and bind methods create
 * instances for that layout through the default DataBindingComponent.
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

public abstract class LoadingSpinnerCardBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ProgressBar progressBar;

  /**
   * The type is Object, so any value fits. Assigning the field directly skips the dirty bit that
   * setData raises.
   */
  public java.lang.Object mData;

  protected LoadingSpinnerCardBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
  }

  /**
   * Accepts any object, including null.
   */
  public abstract void setData(@Nullable java.lang.Object data);

  @Nullable
  public java.lang.Object getData() {
    return mData;
  }

  @NonNull
  public static LoadingSpinnerCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent only supplies layout params for the root.
    return ViewDataBinding.<LoadingSpinnerCardBinding>inflateInternal(inflater, R.layout.loading_spinner_card, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoadingSpinnerCardBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<LoadingSpinnerCardBinding>inflateInternal(inflater, R.layout.loading_spinner_card, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static LoadingSpinnerCardBinding bind(@NonNull View view) {
    // The cast assumes the view came from the loading spinner card layout.
    return (LoadingSpinnerCardBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.loading_spinner_card);
  }
}
