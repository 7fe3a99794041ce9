/*
 * Abstract binding for the slider_image_view layout. It exposes the layout's ImageView and an
 * untyped data variable whose setter a subclass implements. The static inflate and bind factories
 * obtain the concrete binding through the data binding library with its default component.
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

public abstract class SliderImageViewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imageView;

  /**
   * Value last passed to setData; it is null until set, and any type is accepted.
   */
  public java.lang.Object mData;

  protected SliderImageViewBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }

  public abstract void setData(@Nullable java.lang.Object data);

  @Nullable
  public java.lang.Object getData() {
    return mData;
  }

  @NonNull
  public static SliderImageViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params, and it becomes the parent of the inflated view only when
    // attachToRoot is true.
    return ViewDataBinding.<SliderImageViewBinding>inflateInternal(inflater, R.layout.slider_image_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SliderImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<SliderImageViewBinding>inflateInternal(inflater, R.layout.slider_image_view, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static SliderImageViewBinding bind(@NonNull View view) {
    // Binds a view already inflated from slider_image_view; the cast relies on that layout mapping
    // to this class.
    return (SliderImageViewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.slider_image_view);
  }
}
