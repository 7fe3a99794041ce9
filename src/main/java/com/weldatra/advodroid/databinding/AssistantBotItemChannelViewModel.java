/*
 * Declares the binding for the carousel channel item layout. It exposes the layout's title
 * TextView and result ImageView, holds the current item model and click handler, and offers static
 * helpers to inflate or bind that layout. AssistantBotItemChannelViewModelImpl supplies the
 * setters, which store the value and schedule a rebind. The getters only return the stored fields.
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

public abstract class AssistantBotItemChannelViewModel extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.ImageView resultImage;

  public com.weldatra.advodroid.assistant.datamodel.AssistantItemModel mData;

  /**
   * Typed as Object; the binding pass casts it to ItemClickHandler, so any other type fails there.
   */
  public java.lang.Object mClickHandler;

  protected AssistantBotItemChannelViewModel(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView titleText, android.widget.ImageView resultImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.resultImage = resultImage;
  }

  public abstract void setData(@Nullable com.weldatra.advodroid.assistant.datamodel.AssistantItemModel data);

  @Nullable
  public com.weldatra.advodroid.assistant.datamodel.AssistantItemModel getData() {
    return mData;
  }

  public abstract void setClickHandler(@Nullable java.lang.Object clickHandler);

  @Nullable
  public java.lang.Object getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static AssistantBotItemChannelViewModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates item_assistant_carousel_channel with the default binding component; with
    // attachToRoot false the parent only supplies layout parameters and the view is not added to
    // it.
    return ViewDataBinding.<AssistantBotItemChannelViewModel>inflateInternal(inflater, R.layout.item_assistant_carousel_channel, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AssistantBotItemChannelViewModel inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<AssistantBotItemChannelViewModel>inflateInternal(inflater, R.layout.item_assistant_carousel_channel, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static AssistantBotItemChannelViewModel bind(@NonNull View view) {
    // The cast assumes the view was inflated from item_assistant_carousel_channel; a view from
    // another layout yields a different binding type.
    return (AssistantBotItemChannelViewModel) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_assistant_carousel_channel);
  }
}
