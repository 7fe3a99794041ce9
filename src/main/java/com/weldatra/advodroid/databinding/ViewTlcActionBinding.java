/*
 * Abstract binding for the view_tlc_action layout. It holds the layout's title TextView and two
 * untyped variables, data and actionHandler, whose setters a subclass implements. Static helpers
 * either inflate the layout or attach to an already inflated view, both through the default
 * binding component.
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

public abstract class ViewTlcActionBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView titleText;

  public java.lang.Object mData;

  public java.lang.Object mActionHandler;

  protected ViewTlcActionBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView titleText) {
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
  public static ViewTlcActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ViewTlcActionBinding>inflateInternal(inflater, R.layout.view_tlc_action, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewTlcActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a hierarchy itself.
    return ViewDataBinding.<ViewTlcActionBinding>inflateInternal(inflater, R.layout.view_tlc_action, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a view_tlc_action layout, because the result is cast to this
   * type.
   */
  public static ViewTlcActionBinding bind(@NonNull View view) {
    return (ViewTlcActionBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_tlc_action);
  }
}
