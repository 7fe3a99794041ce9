/*
 * Holds the avatar image and message text views of a bot message item, plus two bound values: an
 * AssistantMessageModel and an Integer avatar resource. The static inflate and bind methods
 * produce the binding for R.layout.item_assistant_bot_message. A subclass fills in the abstract
 * setters and applies the values to the views.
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

public abstract class ItemAssistantBotMessageBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView avatarImage;

  @NonNull
  public final android.widget.TextView messageText;

  /**
   * Read by getData and, during binding, by ItemAssistantBotMessageBindingImpl for the message
   * text.
   */
  public com.weldatra.advodroid.assistant.datamodel.AssistantMessageModel mData;

  /**
   * Boxed so it can be null; ItemAssistantBotMessageBindingImpl applies it to the avatar only when
   * it is non-null.
   */
  public java.lang.Integer mAvatarResource;

  protected ItemAssistantBotMessageBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView avatarImage, android.widget.TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.messageText = messageText;
  }

  public abstract void setData(@Nullable com.weldatra.advodroid.assistant.datamodel.AssistantMessageModel data);

  @Nullable
  public com.weldatra.advodroid.assistant.datamodel.AssistantMessageModel getData() {
    return mData;
  }

  /**
   * Accepts null. In ItemAssistantBotMessageBindingImpl a null value leaves whatever image the
   * avatar already shows.
   */
  public abstract void setAvatarResource(@Nullable java.lang.Integer avatarResource);

  @Nullable
  public java.lang.Integer getAvatarResource() {
    return mAvatarResource;
  }

  @NonNull
  public static ItemAssistantBotMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view
    // itself.
    return ViewDataBinding.<ItemAssistantBotMessageBinding>inflateInternal(inflater, R.layout.item_assistant_bot_message, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAssistantBotMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ItemAssistantBotMessageBinding>inflateInternal(inflater, R.layout.item_assistant_bot_message, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must come from item_assistant_bot_message; the cast assumes the library maps that
   * layout to this type.
   */
  public static ItemAssistantBotMessageBinding bind(@NonNull View view) {
    return (ItemAssistantBotMessageBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_assistant_bot_message);
  }
}
