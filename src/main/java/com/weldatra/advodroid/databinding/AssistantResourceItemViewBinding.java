/*
 * Declares the typed binding for the assistant_resource_item_view layout. It exposes the title and
 * description text views as final fields, plus two variables: a resource card model and a handler
 * for user actions. Callers get an instance from inflate or bind, then pass values through setData
 * and setActionHandler. The concrete subclass records each change and rebinds the views, while the
 * getters only return what the last setter stored.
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

public abstract class AssistantResourceItemViewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.TextView descriptionText;

  /**
   * Holds the last value passed to setData. Assigning it directly skips the dirty flag, so no
   * rebind follows and the views keep their old text.
   */
  public com.weldatra.advodroid.assistantredux.models.ResourcesCardItemModel mData;

  /**
   * Holds the last value passed to setActionHandler. Writing it directly leaves the click listener
   * that was bound earlier in place.
   */
  public com.weldatra.advodroid.assistantredux.AssistantUserActionsHandler mActionHandler;

  protected AssistantResourceItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView titleText, android.widget.TextView descriptionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.descriptionText = descriptionText;
  }

  /**
   * The subclass implements this by storing the value and scheduling a rebind. A null model clears
   * both text views on the next bind.
   */
  public abstract void setData(@Nullable com.weldatra.advodroid.assistantredux.models.ResourcesCardItemModel data);

  @Nullable
  public com.weldatra.advodroid.assistantredux.models.ResourcesCardItemModel getData() {
    return mData;
  }

  public abstract void setActionHandler(@Nullable com.weldatra.advodroid.assistantredux.AssistantUserActionsHandler actionHandler);

  @Nullable
  public com.weldatra.advodroid.assistantredux.AssistantUserActionsHandler getActionHandler() {
    return mActionHandler;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters, and the returned root view
   * is not yet added to it.
   */
  @NonNull
  public static AssistantResourceItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<AssistantResourceItemViewBinding>inflateInternal(inflater, R.layout.assistant_resource_item_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AssistantResourceItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<AssistantResourceItemViewBinding>inflateInternal(inflater, R.layout.assistant_resource_item_view, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view that was already inflated from assistant_resource_item_view instead of inflating
   * a new one. The cast expects the binding for that layout.
   */
  public static AssistantResourceItemViewBinding bind(@NonNull View view) {
    return (AssistantResourceItemViewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.assistant_resource_item_view);
  }
}
