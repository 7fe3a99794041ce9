/*
 * Declares the binding for the assistant_commands_item_layout layout. It exposes a title TextView
 * and holds a ButtonItemModel and an AssistantUserActionsHandler for the concrete binding to
 * apply. Its handler field is typed, unlike the plain Object click handler of the view-all item
 * binding. The static inflate and bind methods return a binding of this type for that layout.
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

public abstract class AssistantCommandsItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView titleText;

  public com.weldatra.advodroid.assistantredux.models.ButtonItemModel mData;

  public com.weldatra.advodroid.assistantredux.AssistantUserActionsHandler mActionHandler;

  protected AssistantCommandsItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView titleText) {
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
  public static AssistantCommandsItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent. attachToRoot decides whether the inflated view is
    // added to root or root only lends layout params.
    return ViewDataBinding.<AssistantCommandsItemLayoutBinding>inflateInternal(inflater, R.layout.assistant_commands_item_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AssistantCommandsItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the caller adds the returned root itself.
    return ViewDataBinding.<AssistantCommandsItemLayoutBinding>inflateInternal(inflater, R.layout.assistant_commands_item_layout, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static AssistantCommandsItemLayoutBinding bind(@NonNull View view) {
    // Casts the binding the library returns for this view and layout to this type.
    return (AssistantCommandsItemLayoutBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.assistant_commands_item_layout);
  }
}
