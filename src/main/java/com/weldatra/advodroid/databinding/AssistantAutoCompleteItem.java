/*
 * Declares the typed binding for the assistant command auto-complete item layout. It exposes a
 * title TextView and two untyped variables, data and actionHandler. Subclasses supply the setters,
 * and the getters return the public fields. Every inflate and bind helper uses the same layout
 * resource and the default binding component.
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

public abstract class AssistantAutoCompleteItem extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView titleText;

  /**
   * Assigning this field directly bypasses setData, so no dirty bit is set and no rebind is
   * requested.
   */
  public java.lang.Object mData;

  public java.lang.Object mActionHandler;

  protected AssistantAutoCompleteItem(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
  }

  public abstract void setData(@Nullable java.lang.Object data);

  @Nullable
  public java.lang.Object getData() {
    return mData;
  }

  public abstract void setActionHandler(@Nullable java.lang.Object actionHandler);

  @Nullable
  public java.lang.Object getActionHandler() {
    return mActionHandler;
  }

  @NonNull
  public static AssistantAutoCompleteItem inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the view is added to root. The binding is returned in either case.
    return ViewDataBinding.<AssistantAutoCompleteItem>inflateInternal(inflater, R.layout.assistant_command_auto_complete_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AssistantAutoCompleteItem inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<AssistantAutoCompleteItem>inflateInternal(inflater, R.layout.assistant_command_auto_complete_item, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static AssistantAutoCompleteItem bind(@NonNull View view) {
    // Binds an already inflated view of this layout and casts the general result to this type.
    return (AssistantAutoCompleteItem) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.assistant_command_auto_complete_item);
  }
}
