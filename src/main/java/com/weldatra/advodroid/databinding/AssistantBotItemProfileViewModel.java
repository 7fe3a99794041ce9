/*
 * Declares the binding for the carousel profile item layout. It exposes the layout's title
 * TextView and avatar ImageView and holds the item model and click handler.
 * AssistantBotItemProfileViewModelImpl implements the setters, which store the value and schedule
 * a rebind. Static helpers inflate or bind item_assistant_carousel_profile, and the getters only
 * return the stored fields.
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

public abstract class AssistantBotItemProfileViewModel extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.ImageView avatarImage;

  public com.weldatra.advodroid.assistant.datamodel.AssistantItemModel mData;

  /**
   * Declared as Object; the binding pass casts it to ItemClickHandler, so a value of another type
   * fails there.
   */
  public java.lang.Object mClickHandler;

  protected AssistantBotItemProfileViewModel(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView titleText, android.widget.ImageView avatarImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.avatarImage = avatarImage;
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
  public static AssistantBotItemProfileViewModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent only supplies layout parameters unless attachToRoot is true, in which case the
    // view is also added to it.
    return ViewDataBinding.<AssistantBotItemProfileViewModel>inflateInternal(inflater, R.layout.item_assistant_carousel_profile, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AssistantBotItemProfileViewModel inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<AssistantBotItemProfileViewModel>inflateInternal(inflater, R.layout.item_assistant_carousel_profile, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static AssistantBotItemProfileViewModel bind(@NonNull View view) {
    // The cast is valid only for a view that came from item_assistant_carousel_profile.
    return (AssistantBotItemProfileViewModel) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_assistant_carousel_profile);
  }
}
