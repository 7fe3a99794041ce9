/*
 * Typed handle for the carousel_following_footer_card layout, exposing a title TextView and two
 * variables: a CarouselFollowingSLFooterModel data value and an untyped button handler. Both
 * setters are abstract. The subclass stores each value, marks its own dirty bit and schedules a
 * rebind. The factories inflate or bind the layout through ViewDataBinding with the default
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

public abstract class CarouselFooterViewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView titleText;

  /**
   * Read by getData. Assigning this public field directly bypasses the dirty bit that setData
   * sets.
   */
  public com.weldatra.advodroid.carouselcards.cards.datamodels.CarouselFollowingSLFooterModel mData;

  /**
   * Declared as Object, so getButtonHandler gives callers no type. They must cast to whatever they
   * passed in.
   */
  public java.lang.Object mButtonHandler;

  protected CarouselFooterViewBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
  }

  public abstract void setData(@Nullable com.weldatra.advodroid.carouselcards.cards.datamodels.CarouselFollowingSLFooterModel data);

  @Nullable
  public com.weldatra.advodroid.carouselcards.cards.datamodels.CarouselFollowingSLFooterModel getData() {
    return mData;
  }

  public abstract void setButtonHandler(@Nullable java.lang.Object buttonHandler);

  @Nullable
  public java.lang.Object getButtonHandler() {
    return mButtonHandler;
  }

  @NonNull
  public static CarouselFooterViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<CarouselFooterViewBinding>inflateInternal(inflater, R.layout.carousel_following_footer_card, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CarouselFooterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<CarouselFooterViewBinding>inflateInternal(inflater, R.layout.carousel_following_footer_card, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects a view inflated from carousel_following_footer_card.
   */
  public static CarouselFooterViewBinding bind(@NonNull View view) {
    return (CarouselFooterViewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.carousel_following_footer_card);
  }
}
