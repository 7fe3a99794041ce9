/*
 * Declares the binding contract for the assistant_landing_item_quick_action layout. The layout
 * shows one title TextView and carries a button model plus a handler for user actions. The
 * concrete subclass implements the two setters, and the getters return the public fields those
 * setters write. Static inflate and bind methods create or attach the binding with the default
 * binding component.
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

public abstract class AssistantLandingItemQuickActionBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView titleText;

  /**
   * Button model whose text labels the row. The same model is handed to the action handler when
   * the row is clicked.
   */
  public com.weldatra.advodroid.assistantredux.models.ButtonItemModel mData;

  /**
   * Receives the row's click. While it is null, the concrete binding installs no click listener.
   */
  public com.weldatra.advodroid.assistantredux.AssistantUserActionsHandler mActionHandler;

  /**
   * The single bound view is the title; the root layout is kept by the subclass.
   */
  protected AssistantLandingItemQuickActionBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
  }

  public abstract void setData(@Nullable com.weldatra.advodroid.assistantredux.models.ButtonItemModel data);

  @Nullable
  public com.weldatra.advodroid.assistantredux.models.ButtonItemModel getData() {
    return mData;
  }

  public abstract void setActionHandler(@Nullable com.weldatra.advodroid.assistantredux.AssistantUserActionsHandler actionHandler);

  @Nullable
  public com.weldatra.advodroid.assistantredux.AssistantUserActionsHandler getActionHandler() {
    return mActionHandler;
  }

  @NonNull
  public static AssistantLandingItemQuickActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates assistant_landing_item_quick_action with the default component. When attachToRoot
    // is false, root only supplies layout parameters.
    return ViewDataBinding.<AssistantLandingItemQuickActionBinding>inflateInternal(inflater, R.layout.assistant_landing_item_quick_action, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AssistantLandingItemQuickActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<AssistantLandingItemQuickActionBinding>inflateInternal(inflater, R.layout.assistant_landing_item_quick_action, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static AssistantLandingItemQuickActionBinding bind(@NonNull View view) {
    // Attaches to a view already inflated from this layout; the cast assumes that layout.
    return (AssistantLandingItemQuickActionBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.assistant_landing_item_quick_action);
  }
}
