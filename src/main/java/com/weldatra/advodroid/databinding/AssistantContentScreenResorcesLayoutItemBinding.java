/*
 * Declares the binding for the assistant_content_screen_resorces_layout_item layout, which exposes
 * one LinearLayout card group, a ResourcesCardModel data variable and an action handler variable.
 * The subclass implements the setters so that they mark its views dirty and schedule a rebind; the
 * getters only return the stored fields. inflate builds the view tree together with its binding,
 * and bind wraps a view already inflated from the layout.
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

public abstract class AssistantContentScreenResorcesLayoutItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout cardGroup;

  /**
   * The field is public so the subclass can read it during binding. Assigning it directly sets no
   * dirty bit and changes no view until the next rebind.
   */
  public com.weldatra.advodroid.assistantredux.models.ResourcesCardModel mData;

  public com.weldatra.advodroid.assistantredux.AssistantUserActionsHandler mActionHandler;

  protected AssistantContentScreenResorcesLayoutItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout cardGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardGroup = cardGroup;
  }

  public abstract void setData(@Nullable com.weldatra.advodroid.assistantredux.models.ResourcesCardModel data);

  @Nullable
  public com.weldatra.advodroid.assistantredux.models.ResourcesCardModel getData() {
    return mData;
  }

  public abstract void setActionHandler(@Nullable com.weldatra.advodroid.assistantredux.AssistantUserActionsHandler actionHandler);

  @Nullable
  public com.weldatra.advodroid.assistantredux.AssistantUserActionsHandler getActionHandler() {
    return mActionHandler;
  }

  /**
   * Inflates through the data-binding library with the default component, so the returned
   * binding's root is the newly inflated card.
   */
  @NonNull
  public static AssistantContentScreenResorcesLayoutItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<AssistantContentScreenResorcesLayoutItemBinding>inflateInternal(inflater, R.layout.assistant_content_screen_resorces_layout_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AssistantContentScreenResorcesLayoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<AssistantContentScreenResorcesLayoutItemBinding>inflateInternal(inflater, R.layout.assistant_content_screen_resorces_layout_item, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static AssistantContentScreenResorcesLayoutItemBinding bind(@NonNull View view) {
    return (AssistantContentScreenResorcesLayoutItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.assistant_content_screen_resorces_layout_item);
  }
}
