/*
 * Declares the binding for the carousel "view all" item layout. It exposes the layout's title
 * TextView and arrow ImageView and holds the current item model and click handler. The setters are
 * abstract and left to a subclass, while the getters only return the stored fields. Static helpers
 * inflate item_assistant_carousel_view_all or bind a view already inflated from it, using the
 * default binding component.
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

public abstract class AssistantBotItemViewAllViewModel extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.ImageView arrowImage;

  public com.weldatra.advodroid.assistant.datamodel.AssistantItemModel mData;

  /**
   * Typed as Object, so any handler type can be stored here; what the binding pass does with it is
   * up to the subclass.
   */
  public java.lang.Object mClickHandler;

  protected AssistantBotItemViewAllViewModel(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView titleText, android.widget.ImageView arrowImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.arrowImage = arrowImage;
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
  public static AssistantBotItemViewAllViewModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the parent only gives layout parameters and the new view is returned
    // detached.
    return ViewDataBinding.<AssistantBotItemViewAllViewModel>inflateInternal(inflater, R.layout.item_assistant_carousel_view_all, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AssistantBotItemViewAllViewModel inflate(@NonNull LayoutInflater inflater) {
    // Same as the overload above with no parent, so the view gets no parent layout parameters.
    return ViewDataBinding.<AssistantBotItemViewAllViewModel>inflateInternal(inflater, R.layout.item_assistant_carousel_view_all, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static AssistantBotItemViewAllViewModel bind(@NonNull View view) {
    // The cast holds only when the view was inflated from item_assistant_carousel_view_all.
    return (AssistantBotItemViewAllViewModel) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_assistant_carousel_view_all);
  }
}
