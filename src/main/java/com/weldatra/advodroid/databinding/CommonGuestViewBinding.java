/*
 * Typed handle to the common_guest_state layout, exposing its message text view and sign-in button
 * along with the message string. Instances are created by inflating that layout or by binding an
 * existing view of it through the default binding component. setText is implemented by the
 * subclass, which keeps the value in mText and refreshes the text view.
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

public abstract class CommonGuestViewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView guestText;

  @NonNull
  public final android.widget.Button signInButton;

  /**
   * The subclass's setText writes this value and getText reads it. It is null until first set.
   */
  public java.lang.String mText;

  /**
   * The subclass passes guestText from bindings slot 1 and signInButton from slot 2.
   */
  protected CommonGuestViewBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView guestText, android.widget.Button signInButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guestText = guestText;
    this.signInButton = signInButton;
  }

  public abstract void setText(@Nullable java.lang.String text);

  @Nullable
  public java.lang.String getText() {
    return mText;
  }

  @NonNull
  public static CommonGuestViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<CommonGuestViewBinding>inflateInternal(inflater, R.layout.common_guest_state, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, so attaching the root is left to the caller.
   */
  @NonNull
  public static CommonGuestViewBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<CommonGuestViewBinding>inflateInternal(inflater, R.layout.common_guest_state, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a common_guest_state layout.
   */
  public static CommonGuestViewBinding bind(@NonNull View view) {
    return (CommonGuestViewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.common_guest_state);
  }
}
