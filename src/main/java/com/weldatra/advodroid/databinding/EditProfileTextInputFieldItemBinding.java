/*
 * Declares the typed handle for the edit_profile_text_input_field_item layout. It holds three view
 * references fixed at construction and two bindable variables, a Field and an
 * EditProfileActionListener, whose setters are left to a subclass. Static factories inflate the
 * layout or attach to one already inflated. Callers create it through inflate or bind, then set
 * the variables; the getters return what the last setter stored, or null before any call.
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

public abstract class EditProfileTextInputFieldItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView nameText;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText editText;

  @NonNull
  public final android.widget.ImageView arrowView;

  /**
   * Written by the subclass's setField before it requests a rebind, and read back by getField and
   * by the binding pass.
   */
  public com.weldatra.advodroid.userprofile.data.Field mField;

  public com.weldatra.advodroid.userprofile.fragments.EditProfileActionListener mListener;

  /**
   * _localFieldCount sizes the base class's table of observed objects; the subclass passes 1, the
   * slot that watches the Field.
   */
  protected EditProfileTextInputFieldItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView nameText, com.google.android.material.textfield.TextInputEditText editText, android.widget.ImageView arrowView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.editText = editText;
    this.arrowView = arrowView;
  }

  public abstract void setField(@Nullable com.weldatra.advodroid.userprofile.data.Field field);

  @Nullable
  public com.weldatra.advodroid.userprofile.data.Field getField() {
    return mField;
  }

  public abstract void setListener(@Nullable com.weldatra.advodroid.userprofile.fragments.EditProfileActionListener listener);

  @Nullable
  public com.weldatra.advodroid.userprofile.fragments.EditProfileActionListener getListener() {
    return mListener;
  }

  @NonNull
  public static EditProfileTextInputFieldItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; when attachToRoot is true the inflated layout is added
    // to root, otherwise root only supplies layout parameters.
    return ViewDataBinding.<EditProfileTextInputFieldItemBinding>inflateInternal(inflater, R.layout.edit_profile_text_input_field_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EditProfileTextInputFieldItemBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<EditProfileTextInputFieldItemBinding>inflateInternal(inflater, R.layout.edit_profile_text_input_field_item, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one; the cast
   * expects the binding found for edit_profile_text_input_field_item.
   */
  public static EditProfileTextInputFieldItemBinding bind(@NonNull View view) {
    return (EditProfileTextInputFieldItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.edit_profile_text_input_field_item);
  }
}
