/*
 * Declares the binding for the assistant_content_activity layout: a FrameLayout body that callers
 * fill themselves, and one untyped data variable. The subclass implements setData, and getData
 * returns the stored object. The inflate and bind factories create or attach the binding with the
 * default component.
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

public abstract class AssistantContentViewModel extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout body;

  /**
   * Typed as Object, so any value is accepted and callers must cast whatever getData returns.
   */
  public java.lang.Object mData;

  protected AssistantContentViewModel(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout body) {
    super(_bindingComponent, _root, _localFieldCount);
    this.body = body;
  }

  public abstract void setData(@Nullable java.lang.Object data);

  @Nullable
  public java.lang.Object getData() {
    return mData;
  }

  @NonNull
  public static AssistantContentViewModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<AssistantContentViewModel>inflateInternal(inflater, R.layout.assistant_content_activity, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AssistantContentViewModel inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<AssistantContentViewModel>inflateInternal(inflater, R.layout.assistant_content_activity, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view passed in must have been inflated from assistant_content_activity.
   */
  public static AssistantContentViewModel bind(@NonNull View view) {
    return (AssistantContentViewModel) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.assistant_content_activity);
  }
}
