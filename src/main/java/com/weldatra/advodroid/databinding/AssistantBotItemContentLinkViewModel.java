/*
 * Declares the binding for the carousel link item layout. It exposes the layout's title TextView
 * and holds the current item model and click handler for AssistantBotItemContentLinkViewModelImpl,
 * whose setters store the value and schedule a rebind. Static helpers inflate or bind
 * item_assistant_carousel_link, and the getters only return the stored fields.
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

public abstract class AssistantBotItemContentLinkViewModel extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView titleText;

  public com.weldatra.advodroid.assistant.datamodel.AssistantItemModel mData;

  /**
   * Kept as Object here; the binding pass casts it to ItemClickHandler, so other types fail at
   * that point.
   */
  public java.lang.Object mClickHandler;

  protected AssistantBotItemContentLinkViewModel(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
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
  public static AssistantBotItemContentLinkViewModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the parent only provides layout parameters and the inflated view is
    // left detached.
    return ViewDataBinding.<AssistantBotItemContentLinkViewModel>inflateInternal(inflater, R.layout.item_assistant_carousel_link, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AssistantBotItemContentLinkViewModel inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<AssistantBotItemContentLinkViewModel>inflateInternal(inflater, R.layout.item_assistant_carousel_link, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static AssistantBotItemContentLinkViewModel bind(@NonNull View view) {
    // The cast holds only for a view inflated from item_assistant_carousel_link.
    return (AssistantBotItemContentLinkViewModel) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_assistant_carousel_link);
  }
}
