/*
 * Typed handle for the carousel_header_card layout. It exposes the title text view and two
 * variables: a CarouselHeaderCard model and an untyped button handler. Static factories inflate or
 * bind the layout through the data binding library. The concrete subclass implements both setters,
 * each of which stores its value and schedules a rebind.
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

public abstract class CarouselHeaderCardBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView titleText;

  /**
   * The last model passed to setData; it is null until one is set.
   */
  public com.weldatra.advodroid.carouselcards.cards.datamodels.CarouselHeaderCard mData;

  /**
   * Typed only as Object, so any handler is accepted and no handler method can be called without a
   * cast.
   */
  public java.lang.Object mButtonHandler;

  protected CarouselHeaderCardBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
  }

  public abstract void setData(@Nullable com.weldatra.advodroid.carouselcards.cards.datamodels.CarouselHeaderCard data);

  @Nullable
  public com.weldatra.advodroid.carouselcards.cards.datamodels.CarouselHeaderCard getData() {
    return mData;
  }

  public abstract void setButtonHandler(@Nullable java.lang.Object buttonHandler);

  @Nullable
  public java.lang.Object getButtonHandler() {
    return mButtonHandler;
  }

  @NonNull
  public static CarouselHeaderCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates into root only when attachToRoot is true and builds the binding with the default
    // component.
    return ViewDataBinding.<CarouselHeaderCardBinding>inflateInternal(inflater, R.layout.carousel_header_card, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CarouselHeaderCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must add the root view
    // itself.
    return ViewDataBinding.<CarouselHeaderCardBinding>inflateInternal(inflater, R.layout.carousel_header_card, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Valid only for a view inflated from carousel_header_card, since the layout id selects the
   * binding class.
   */
  public static CarouselHeaderCardBinding bind(@NonNull View view) {
    return (CarouselHeaderCardBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.carousel_header_card);
  }
}
