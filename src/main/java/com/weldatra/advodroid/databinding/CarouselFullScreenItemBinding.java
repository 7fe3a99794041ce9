/*
 * Typed handle for the carousel_full_screen_item layout. It exposes the inflated image view and
 * one untyped data variable. Its static factories inflate or bind the layout through the data
 * binding library, which builds the concrete subclass; that subclass stores the data and schedules
 * a rebind.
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

public abstract class CarouselFullScreenItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imageView;

  /**
   * Holds the last value passed to setData, and getData returns it as is. It stays null until a
   * value is set.
   */
  public java.lang.Object mData;

  protected CarouselFullScreenItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }

  public abstract void setData(@Nullable java.lang.Object data);

  @Nullable
  public java.lang.Object getData() {
    return mData;
  }

  @NonNull
  public static CarouselFullScreenItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the layout is added to root; otherwise root only supplies layout
    // params. In both cases the binding is built with the default component.
    return ViewDataBinding.<CarouselFullScreenItemBinding>inflateInternal(inflater, R.layout.carousel_full_screen_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CarouselFullScreenItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the root view gets no
    // parent-derived layout params.
    return ViewDataBinding.<CarouselFullScreenItemBinding>inflateInternal(inflater, R.layout.carousel_full_screen_item, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must come from this layout, because the library picks the binding class by the layout
   * id.
   */
  public static CarouselFullScreenItemBinding bind(@NonNull View view) {
    return (CarouselFullScreenItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.carousel_full_screen_item);
  }
}
