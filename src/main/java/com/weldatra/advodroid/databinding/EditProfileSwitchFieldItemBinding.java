/*
 * Exposes the name TextView and SwitchCompat of edit_profile_switch_field_item, together with a
 * Field and an EditProfileActionListener variable. The setters are abstract and implemented in
 * EditProfileSwitchFieldItemBindingImpl, which stores into mField and mListener and schedules
 * updates of the label, checked state and change listener; the getters return those fields. The
 * static methods inflate the layout or bind an existing view with the default binding component.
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

public abstract class EditProfileSwitchFieldItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView nameText;

  /**
   * Receives the checked state from the field's value and a change listener that forwards to
   * mListener.
   */
  @NonNull
  public final androidx.appcompat.widget.SwitchCompat switchView;

  /**
   * Set through setField; supplies the label, the checked state and the field passed to listener
   * callbacks.
   */
  public com.weldatra.advodroid.userprofile.data.Field mField;

  /**
   * Stored by setListener; the switch calls it only while both it and the field are non-null.
   */
  public com.weldatra.advodroid.userprofile.fragments.EditProfileActionListener mListener;

  protected EditProfileSwitchFieldItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView nameText, androidx.appcompat.widget.SwitchCompat switchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.switchView = switchView;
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
   * Inflates edit_profile_switch_field_item under root and attaches only when attachToRoot is
   * true; root may be null.
   */
  @NonNull
  public static EditProfileSwitchFieldItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<EditProfileSwitchFieldItemBinding>inflateInternal(inflater, R.layout.edit_profile_switch_field_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EditProfileSwitchFieldItemBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<EditProfileSwitchFieldItemBinding>inflateInternal(inflater, R.layout.edit_profile_switch_field_item, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from edit_profile_switch_field_item, using the default binding
   * component.
   */
  public static EditProfileSwitchFieldItemBinding bind(@NonNull View view) {
    return (EditProfileSwitchFieldItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.edit_profile_switch_field_item);
  }
}
