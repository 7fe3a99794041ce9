/*
 * Exposes the name TextView and Spinner of edit_profile_spinner_field_item, together with a Field
 * and an EditProfileActionListener variable. The setters are abstract and implemented in
 * EditProfileSpinnerFieldItemBindingImpl, which stores into mField and mListener and schedules the
 * label update; the getters return those fields. The static methods inflate the layout or bind an
 * existing view with the default binding component.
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

public abstract class EditProfileSpinnerFieldItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView nameText;

  /**
   * No binding expression sets the spinner's entries or selection; only nameText receives a value.
   */
  @NonNull
  public final android.widget.Spinner spinner;

  /**
   * Set through setField; its name becomes the label text on the next binding pass.
   */
  public com.weldatra.advodroid.userprofile.data.Field mField;

  /**
   * Stored by setListener under BR.actionListener; the label text does not depend on it.
   */
  public com.weldatra.advodroid.userprofile.fragments.EditProfileActionListener mListener;

  protected EditProfileSpinnerFieldItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView nameText, android.widget.Spinner spinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.spinner = spinner;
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

  /**
   * Inflates edit_profile_spinner_field_item under root and attaches only when attachToRoot is
   * true; root may be null.
   */
  @NonNull
  public static EditProfileSpinnerFieldItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<EditProfileSpinnerFieldItemBinding>inflateInternal(inflater, R.layout.edit_profile_spinner_field_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EditProfileSpinnerFieldItemBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<EditProfileSpinnerFieldItemBinding>inflateInternal(inflater, R.layout.edit_profile_spinner_field_item, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from edit_profile_spinner_field_item, using the default binding
   * component.
   */
  public static EditProfileSpinnerFieldItemBinding bind(@NonNull View view) {
    return (EditProfileSpinnerFieldItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.edit_profile_spinner_field_item);
  }
}
