/*
 * Abstract binding for the view_tlc_item layout. It exposes the title TextView and two untyped
 * variables, data and actionHandler, whose setters are left to a subclass. Static helpers inflate
 * the layout or bind an existing view using the default binding component.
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

public abstract class ViewTlcItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView titleText;

  public java.lang.Object mData;

  public java.lang.Object mActionHandler;

  protected ViewTlcItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
  }

  public abstract void setData(@Nullable java.lang.Object data);

  @Nullable
  public java.lang.Object getData() {
    return mData;
  }

  public abstract void setActionHandler(@Nullable java.lang.Object actionHandler);

  @Nullable
  public java.lang.Object getActionHandler() {
    return mActionHandler;
  }

  @NonNull
  public static ViewTlcItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ViewTlcItemBinding>inflateInternal(inflater, R.layout.view_tlc_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewTlcItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and attachToRoot false, so the returned root has no parent and the
    // caller must attach it.
    return ViewDataBinding.<ViewTlcItemBinding>inflateInternal(inflater, R.layout.view_tlc_item, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Only valid for the root view of a view_tlc_item layout, since the returned binding is cast to
   * this type.
   */
  public static ViewTlcItemBinding bind(@NonNull View view) {
    return (ViewTlcItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_tlc_item);
  }
}
