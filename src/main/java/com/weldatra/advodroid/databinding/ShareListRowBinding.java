/*
 * Abstract binding for the share_row layout. It exposes a title TextView and an icon ImageView
 * plus an untyped data variable whose setter a subclass implements. The static inflate and bind
 * factories obtain the concrete binding through the data binding library with its default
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

public abstract class ShareListRowBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.ImageView iconView;

  /**
   * Value last passed to setData; it is null until set, and any type is accepted.
   */
  public java.lang.Object mData;

  protected ShareListRowBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView titleText, android.widget.ImageView iconView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.iconView = iconView;
  }

  public abstract void setData(@Nullable java.lang.Object data);

  @Nullable
  public java.lang.Object getData() {
    return mData;
  }

  @NonNull
  public static ShareListRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params, and it becomes the parent of the inflated row only when
    // attachToRoot is true.
    return ViewDataBinding.<ShareListRowBinding>inflateInternal(inflater, R.layout.share_row, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ShareListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ShareListRowBinding>inflateInternal(inflater, R.layout.share_row, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ShareListRowBinding bind(@NonNull View view) {
    // Binds an already inflated share_row view; the cast relies on the library resolving that
    // layout to this class.
    return (ShareListRowBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.share_row);
  }
}
