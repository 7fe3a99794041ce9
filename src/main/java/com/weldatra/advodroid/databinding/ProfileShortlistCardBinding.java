/*
 * Declares the binding for the short_list_card_profile layout. It holds the title view and four
 * untyped variables, and its static inflate and bind methods create the concrete binding through
 * the default binding component. Subclasses implement the setters, which store each value in the
 * public field its getter returns.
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

public abstract class ProfileShortlistCardBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView titleText;

  /**
   * Writing this field directly skips the dirty bit, so no rebind follows; setData is the path
   * that schedules one.
   */
  public java.lang.Object mData;

  public java.lang.Integer mPosition;

  public java.lang.Object mProfileClickHandler;

  public java.lang.Object mButtonHandler;

  /**
   * _localFieldCount is the number of observable slots the base class keeps for this layout.
   */
  protected ProfileShortlistCardBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
  }

  public abstract void setData(@Nullable java.lang.Object data);

  @Nullable
  public java.lang.Object getData() {
    return mData;
  }

  public abstract void setPosition(@Nullable java.lang.Integer position);

  @Nullable
  public java.lang.Integer getPosition() {
    return mPosition;
  }

  public abstract void setProfileClickHandler(@Nullable java.lang.Object profileClickHandler);

  @Nullable
  public java.lang.Object getProfileClickHandler() {
    return mProfileClickHandler;
  }

  public abstract void setButtonHandler(@Nullable java.lang.Object buttonHandler);

  @Nullable
  public java.lang.Object getButtonHandler() {
    return mButtonHandler;
  }

  @NonNull
  public static ProfileShortlistCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ProfileShortlistCardBinding>inflateInternal(inflater, R.layout.short_list_card_profile, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProfileShortlistCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // container.
    return ViewDataBinding.<ProfileShortlistCardBinding>inflateInternal(inflater, R.layout.short_list_card_profile, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ProfileShortlistCardBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated from this layout instead of inflating a new one.
    return (ProfileShortlistCardBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.short_list_card_profile);
  }
}
