/*
 * Abstract binding for the short_list_row layout. It exposes an avatar image, a title and a
 * description, plus three variables that a subclass must set: a ShortListCardDataModel, a click
 * handler and the row's position. The static inflate and bind factories create the concrete
 * binding through the data binding library with its default component.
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

public abstract class ShortListRowBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView avatarImage;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.TextView descriptionText;

  /**
   * Card model for this row; null until setData runs.
   */
  public com.weldatra.advodroid.userprofile.cards.ShortListCardDataModel mData;

  /**
   * Handler for taps on the row, typed only as Object here; the subclass decides at tap time what
   * it must be.
   */
  public java.lang.Object mClickHandler;

  /**
   * Row position as a nullable Integer; it stays null until setPosition runs.
   */
  public java.lang.Integer mPosition;

  protected ShortListRowBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView avatarImage, android.widget.TextView titleText, android.widget.TextView descriptionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
  }

  public abstract void setData(@Nullable com.weldatra.advodroid.userprofile.cards.ShortListCardDataModel data);

  @Nullable
  public com.weldatra.advodroid.userprofile.cards.ShortListCardDataModel getData() {
    return mData;
  }

  public abstract void setClickHandler(@Nullable java.lang.Object clickHandler);

  @Nullable
  public java.lang.Object getClickHandler() {
    return mClickHandler;
  }

  public abstract void setPosition(@Nullable java.lang.Integer position);

  @Nullable
  public java.lang.Integer getPosition() {
    return mPosition;
  }

  @NonNull
  public static ShortListRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params, and it receives the row only when attachToRoot is true.
    return ViewDataBinding.<ShortListRowBinding>inflateInternal(inflater, R.layout.short_list_row, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ShortListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ShortListRowBinding>inflateInternal(inflater, R.layout.short_list_row, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ShortListRowBinding bind(@NonNull View view) {
    // Wraps a view already inflated from short_list_row; the cast depends on the library mapping
    // that layout to this class.
    return (ShortListRowBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.short_list_row);
  }
}
