/*
 * Wraps the item_assistant_first layout, whose only exposed view is a ComposeView, together with
 * two bound values: an AssistantMessageModel and an Integer avatar resource. Callers create the
 * binding with the static inflate methods or attach it to an existing view with bind, all through
 * the default binding component. Values are set through abstract setters that a subclass
 * implements.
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

public abstract class ItemAssistantFirstBinding extends ViewDataBinding {
  /**
   * Nothing in this class writes to this view, so its content has to be supplied through the
   * ComposeView itself.
   */
  @NonNull
  public final androidx.compose.ui.platform.ComposeView composeView;

  /**
   * Returned by getData; the setter that assigns it is abstract here.
   */
  public com.weldatra.advodroid.assistant.datamodel.AssistantMessageModel mData;

  /**
   * Boxed Integer, so the avatar resource can stay unset as null.
   */
  public java.lang.Integer mAvatarResource;

  protected ItemAssistantFirstBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.compose.ui.platform.ComposeView composeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeView = composeView;
  }

  public abstract void setData(@Nullable com.weldatra.advodroid.assistant.datamodel.AssistantMessageModel data);

  @Nullable
  public com.weldatra.advodroid.assistant.datamodel.AssistantMessageModel getData() {
    return mData;
  }

  public abstract void setAvatarResource(@Nullable java.lang.Integer avatarResource);

  @Nullable
  public java.lang.Integer getAvatarResource() {
    return mAvatarResource;
  }

  @NonNull
  public static ItemAssistantFirstBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view
    // itself.
    return ViewDataBinding.<ItemAssistantFirstBinding>inflateInternal(inflater, R.layout.item_assistant_first, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAssistantFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ItemAssistantFirstBinding>inflateInternal(inflater, R.layout.item_assistant_first, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must come from item_assistant_first; the cast assumes the library maps that layout to
   * this type.
   */
  public static ItemAssistantFirstBinding bind(@NonNull View view) {
    return (ItemAssistantFirstBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_assistant_first);
  }
}
