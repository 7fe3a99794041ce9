/*
 * Binds a promoted-channel card layout to a CarouselPromotedChannelCard and a button handler, and
 * keeps direct references to its title text, follower text and follow image. The static inflate
 * methods build the view tree from R.layout.promoted_channel_list_card and return its binding.
 * bind wraps a root that was already inflated from that layout. A concrete subclass implements
 * setData and setButtonHandler, which store the values the getters read back.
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

public abstract class PromotedChannelCardViewModel extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.TextView followerText;

  @NonNull
  public final android.widget.ImageView followImage;

  /**
   * Last card passed to setData. Only setData also marks the card dirty and requests a rebind;
   * assigning this public field directly does neither, so the views are not refreshed.
   */
  public com.weldatra.advodroid.carouselcards.cards.datamodels.CarouselPromotedChannelCard mData;

  /**
   * Kept untyped here; getButtonHandler returns whatever setButtonHandler last stored, and the
   * subclass decides how the value is used when binding.
   */
  public java.lang.Object mButtonHandler;

  protected PromotedChannelCardViewModel(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView titleText, android.widget.TextView followerText, android.widget.ImageView followImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.followerText = followerText;
    this.followImage = followImage;
  }

  public abstract void setData(@Nullable com.weldatra.advodroid.carouselcards.cards.datamodels.CarouselPromotedChannelCard data);

  @Nullable
  public com.weldatra.advodroid.carouselcards.cards.datamodels.CarouselPromotedChannelCard getData() {
    return mData;
  }

  public abstract void setButtonHandler(@Nullable java.lang.Object buttonHandler);

  @Nullable
  public java.lang.Object getButtonHandler() {
    return mButtonHandler;
  }

  @NonNull
  public static PromotedChannelCardViewModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<PromotedChannelCardViewModel>inflateInternal(inflater, R.layout.promoted_channel_list_card, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PromotedChannelCardViewModel inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the returned root is detached and the caller must add it to a
    // view hierarchy itself.
    return ViewDataBinding.<PromotedChannelCardViewModel>inflateInternal(inflater, R.layout.promoted_channel_list_card, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a promoted_channel_list_card layout, because the binding found
   * for it is cast to this type.
   */
  public static PromotedChannelCardViewModel bind(@NonNull View view) {
    return (PromotedChannelCardViewModel) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.promoted_channel_list_card);
  }
}
