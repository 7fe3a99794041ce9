/*
 * Exposes the title, result image and details views of an assistant carousel card, plus two bound
 * values: an AssistantItemModel and a click handler typed only as Object. The static inflate and
 * bind methods create or attach the binding for R.layout.item_assistant_carousel_feed through the
 * default binding component. A subclass implements the abstract setters and decides how the values
 * reach the views.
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

public abstract class ItemAssistantCarouselFeedBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.ImageView resultImage;

  @NonNull
  public final android.widget.TextView detailsText;

  /**
   * Read by getData and by ItemAssistantCarouselFeedBindingImpl, which passes its result field to
   * the card binder.
   */
  public com.weldatra.advodroid.assistant.datamodel.AssistantItemModel mData;

  /**
   * Typed as Object, so the setter accepts anything. ItemAssistantCarouselFeedBindingImpl casts it
   * to ItemClickHandler while binding, and a value of another type throws ClassCastException
   * there.
   */
  public java.lang.Object mClickHandler;

  protected ItemAssistantCarouselFeedBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView titleText, android.widget.ImageView resultImage, android.widget.TextView detailsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.resultImage = resultImage;
    this.detailsText = detailsText;
  }

  public abstract void setData(@Nullable com.weldatra.advodroid.assistant.datamodel.AssistantItemModel data);

  @Nullable
  public com.weldatra.advodroid.assistant.datamodel.AssistantItemModel getData() {
    return mData;
  }

  /**
   * Any object or null is accepted here; the type check waits until the next binding pass.
   */
  public abstract void setClickHandler(@Nullable java.lang.Object clickHandler);

  @Nullable
  public java.lang.Object getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static ItemAssistantCarouselFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the card
    // itself.
    return ViewDataBinding.<ItemAssistantCarouselFeedBinding>inflateInternal(inflater, R.layout.item_assistant_carousel_feed, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAssistantCarouselFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ItemAssistantCarouselFeedBinding>inflateInternal(inflater, R.layout.item_assistant_carousel_feed, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must come from item_assistant_carousel_feed; the cast assumes the library maps that
   * layout to this type.
   */
  public static ItemAssistantCarouselFeedBinding bind(@NonNull View view) {
    return (ItemAssistantCarouselFeedBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_assistant_carousel_feed);
  }
}
