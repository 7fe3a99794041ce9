/*
 * Typed handle for the assistant avatar layout, exposing its image view and one untyped data
 * variable, with static factories that inflate the layout or wrap an existing instance through the
 * default binding component. Setting data goes through the subclass's setData, which also
 * schedules a rebind; writing mData directly does not.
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

public abstract class ViewAssistantAvatarBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView avatarImage;

  /**
   * Holds the last value given to setData, of any type; it is null until then.
   */
  public java.lang.Object mData;

  protected ViewAssistantAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView avatarImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
  }

  public abstract void setData(@Nullable java.lang.Object data);

  @Nullable
  public java.lang.Object getData() {
    return mData;
  }

  @NonNull
  public static ViewAssistantAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ViewAssistantAvatarBinding>inflateInternal(inflater, R.layout.view_assistant_avatar, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewAssistantAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ViewAssistantAvatarBinding>inflateInternal(inflater, R.layout.view_assistant_avatar, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ViewAssistantAvatarBinding bind(@NonNull View view) {
    // Expects a view inflated from view_assistant_avatar; a view from any other layout fails the
    // cast.
    return (ViewAssistantAvatarBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_assistant_avatar);
  }
}
