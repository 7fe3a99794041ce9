/*
 * Typed handle to the activity_confirm_identity layout. It holds the toolbar, the avatar image,
 * two text inputs and the submit button, plus the ConfirmIdentityDataModel they display. Instances
 * come from inflating that layout or binding an existing view of it through the default binding
 * component. setDataModel is abstract because the subclass must also start observing the model and
 * schedule a rebind whenever it is replaced.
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

public abstract class ConfirmIdentityViewModel extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.ImageView avatarView;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText nameInput;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText emailInput;

  @NonNull
  public final android.widget.Button submitButton;

  /**
   * This field should only be changed through setDataModel. Assigning it directly skips both the
   * observer registration and the rebind, although the subclass's text listeners do read it
   * directly.
   */
  public com.weldatra.advodroid.userprofile.datamodel.ConfirmIdentityDataModel mDataModel;

  /**
   * The subclass fills these parameters from bindings slots 1 to 5, in order.
   */
  protected ConfirmIdentityViewModel(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.Toolbar toolbar, android.widget.ImageView avatarView, com.google.android.material.textfield.TextInputEditText nameInput, com.google.android.material.textfield.TextInputEditText emailInput, android.widget.Button submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.avatarView = avatarView;
    this.nameInput = nameInput;
    this.emailInput = emailInput;
    this.submitButton = submitButton;
  }

  /**
   * Passing null is allowed, and it clears the inputs and the avatar on the next bind.
   */
  public abstract void setDataModel(@Nullable com.weldatra.advodroid.userprofile.datamodel.ConfirmIdentityDataModel dataModel);

  @Nullable
  public com.weldatra.advodroid.userprofile.datamodel.ConfirmIdentityDataModel getDataModel() {
    return mDataModel;
  }

  @NonNull
  public static ConfirmIdentityViewModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ConfirmIdentityViewModel>inflateInternal(inflater, R.layout.activity_confirm_identity, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must attach the returned root.
   */
  @NonNull
  public static ConfirmIdentityViewModel inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ConfirmIdentityViewModel>inflateInternal(inflater, R.layout.activity_confirm_identity, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an activity_confirm_identity layout, and the result is cast to
   * this type.
   */
  public static ConfirmIdentityViewModel bind(@NonNull View view) {
    return (ConfirmIdentityViewModel) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_confirm_identity);
  }
}
