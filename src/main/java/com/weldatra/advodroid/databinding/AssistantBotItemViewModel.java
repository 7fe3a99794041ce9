/*
 * Declares the binding for the item_assistant_bot_items layout. It exposes the avatar ImageView
 * and the carousel RecyclerView, and it holds the message model and avatar resource id that the
 * concrete binding pushes into them. The static inflate and bind methods return a binding of this
 * type and leave the data-binding library to choose the concrete class for the layout.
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

public abstract class AssistantBotItemViewModel extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView avatarImage;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView carousel;

  /**
   * Goes through setData in a subclass so the dirty bit and rebind come with it; assigning this
   * public field directly skips both.
   */
  public com.weldatra.advodroid.assistant.datamodel.AssistantMessageModel mData;

  public java.lang.Integer mAvatarResource;

  protected AssistantBotItemViewModel(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView avatarImage, androidx.recyclerview.widget.RecyclerView carousel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.carousel = carousel;
  }

  public abstract void setData(@Nullable com.weldatra.advodroid.assistant.datamodel.AssistantMessageModel data);

  @Nullable
  public com.weldatra.advodroid.assistant.datamodel.AssistantMessageModel getData() {
    return mData;
  }

  public abstract void setAvatarResource(@Nullable java.lang.Integer avatarResource);

  @Nullable
  public java.lang.Integer getAvatarResource() {
    return mAvatarResource;
  }

  @NonNull
  public static AssistantBotItemViewModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent. With attachToRoot false, root only supplies layout
    // params.
    return ViewDataBinding.<AssistantBotItemViewModel>inflateInternal(inflater, R.layout.item_assistant_bot_items, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AssistantBotItemViewModel inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must add the returned root view to a hierarchy
    // itself.
    return ViewDataBinding.<AssistantBotItemViewModel>inflateInternal(inflater, R.layout.item_assistant_bot_items, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static AssistantBotItemViewModel bind(@NonNull View view) {
    return (AssistantBotItemViewModel) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_assistant_bot_items);
  }
}
