/*
 * Abstract binding for the landing services chip layout. It exposes the title TextView and two
 * variables, a button model and a user action handler, whose setters a subclass implements so that
 * setting a value also marks it dirty. The static inflate and bind methods create instances for
 * that layout against the default DataBindingComponent.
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

public abstract class ItemAssistantLandingServicesChipBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView titleText;

  /**
   * This field is public, but assigning it directly skips the dirty bit, the notification and the
   * rebind that setData performs.
   */
  public com.weldatra.advodroid.assistantredux.models.ButtonItemModel mData;

  /**
   * Assigning this field directly skips the work done by setActionHandler, so the click listener
   * keeps the old handler until something else triggers a pass.
   */
  public com.weldatra.advodroid.assistantredux.AssistantUserActionsHandler mActionHandler;

  protected ItemAssistantLandingServicesChipBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView titleText) {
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
  public static ItemAssistantLandingServicesChipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent only supplies layout params, and the caller must add the
    // root view to it.
    return ViewDataBinding.<ItemAssistantLandingServicesChipBinding>inflateInternal(inflater, R.layout.item_assistant_landing_services_chip, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAssistantLandingServicesChipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params declared on the root element are not applied to the
    // inflated view.
    return ViewDataBinding.<ItemAssistantLandingServicesChipBinding>inflateInternal(inflater, R.layout.item_assistant_landing_services_chip, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemAssistantLandingServicesChipBinding bind(@NonNull View view) {
    // Binds a view that has already been inflated. The cast assumes the view came from this chip
    // layout.
    return (ItemAssistantLandingServicesChipBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_assistant_landing_services_chip);
  }
}
