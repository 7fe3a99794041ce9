/*
 * Declares the binding for the assistant_content_screen_commands_layout_item layout. It holds
 * final references to the title TextView and the card LinearLayout, the data and actionHandler
 * variables, and factory methods. Subclasses implement the two setters so that each assignment
 * marks its views dirty and schedules a rebind; the getters only return the stored fields. inflate
 * creates the view tree and its binding in one step, while bind attaches a binding to a view
 * already inflated from this layout.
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

public abstract class AssistantContentScreenCommandsLayoutItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.LinearLayout cardGroup;

  /**
   * Writing this public field directly sets no dirty bit, so the views change only on a later
   * rebind.
   */
  public com.weldatra.advodroid.assistantredux.models.BaseAssistantCardModel mData;

  public com.weldatra.advodroid.assistantredux.AssistantUserActionsHandler mActionHandler;

  protected AssistantContentScreenCommandsLayoutItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView titleText, android.widget.LinearLayout cardGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.cardGroup = cardGroup;
  }

  public abstract void setData(@Nullable com.weldatra.advodroid.assistantredux.models.BaseAssistantCardModel data);

  @Nullable
  public com.weldatra.advodroid.assistantredux.models.BaseAssistantCardModel getData() {
    return mData;
  }

  public abstract void setActionHandler(@Nullable com.weldatra.advodroid.assistantredux.AssistantUserActionsHandler actionHandler);

  @Nullable
  public com.weldatra.advodroid.assistantredux.AssistantUserActionsHandler getActionHandler() {
    return mActionHandler;
  }

  /**
   * The parent and attachToRoot are passed through to the inflater. With a null parent, the item's
   * layout parameters are not resolved against any container.
   */
  @NonNull
  public static AssistantContentScreenCommandsLayoutItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<AssistantContentScreenCommandsLayoutItemBinding>inflateInternal(inflater, R.layout.assistant_content_screen_commands_layout_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AssistantContentScreenCommandsLayoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<AssistantContentScreenCommandsLayoutItemBinding>inflateInternal(inflater, R.layout.assistant_content_screen_commands_layout_item, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses the default binding component, and the view must come from this layout.
   */
  public static AssistantContentScreenCommandsLayoutItemBinding bind(@NonNull View view) {
    return (AssistantContentScreenCommandsLayoutItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.assistant_content_screen_commands_layout_item);
  }
}
