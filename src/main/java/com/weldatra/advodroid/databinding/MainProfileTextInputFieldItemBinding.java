/*
 * Declares the binding contract for a list row that shows one profile field as a label and a value
 * in two text views. Callers create the binding through one of the static factories for the
 * main_profile_text_input_field_item layout and then hand it a field through setField. The
 * subclass stores the field and schedules a rebind that fills both texts.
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

public abstract class MainProfileTextInputFieldItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView nameText;

  @NonNull
  public final android.widget.TextView valueText;

  /**
   * Holds the value last passed to setField; getField returns it, and it stays null until a field
   * is set.
   */
  public com.weldatra.advodroid.userprofile.data.Field mField;

  protected MainProfileTextInputFieldItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView nameText, android.widget.TextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.valueText = valueText;
  }

  public abstract void setField(@Nullable com.weldatra.advodroid.userprofile.data.Field field);

  @Nullable
  public com.weldatra.advodroid.userprofile.data.Field getField() {
    return mField;
  }

  @NonNull
  public static MainProfileTextInputFieldItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<MainProfileTextInputFieldItemBinding>inflateInternal(inflater, R.layout.main_profile_text_input_field_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MainProfileTextInputFieldItemBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<MainProfileTextInputFieldItemBinding>inflateInternal(inflater, R.layout.main_profile_text_input_field_item, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a main_profile_text_input_field_item layout, because the result
   * of the library call is cast to this type.
   */
  public static MainProfileTextInputFieldItemBinding bind(@NonNull View view) {
    return (MainProfileTextInputFieldItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.main_profile_text_input_field_item);
  }
}
