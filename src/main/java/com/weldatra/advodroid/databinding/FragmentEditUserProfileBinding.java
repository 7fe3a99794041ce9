/*
 * Binding base for the fragmen_user_profile_edit layout. It holds final references to the snackbar
 * anchor, the SCMultiStateView progress container, the avatar image and the container that
 * receives profile groups. Two variables, a UserEditProfileDataModel and an
 * EditProfileActionListener, have abstract setters implemented by the subclass, which also
 * rebuilds the groups and the avatar; the getters return the stored values. Static inflate and
 * bind methods create or wrap the layout with the default binding component.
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

public abstract class FragmentEditUserProfileBinding extends ViewDataBinding {
  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout snackbarAnchor;

  @NonNull
  public final com.weldatra.advodroid.customviews.SCMultiStateView progressContainer;

  @NonNull
  public final android.widget.ImageView userAvatar;

  /**
   * Emptied and refilled by each binding pass that sees a data model, listener or full-refresh
   * bit.
   */
  @NonNull
  public final android.widget.LinearLayout groupsContainer;

  /**
   * Public and mutable; writing it directly skips the observer registration and dirty flag that
   * setDataModel performs.
   */
  public com.weldatra.advodroid.userprofile.datamodel.UserEditProfileDataModel mDataModel;

  public com.weldatra.advodroid.userprofile.fragments.EditProfileActionListener mActionListener;

  /**
   * _localFieldCount is 1 in the subclass, the slot for observing the data model.
   */
  protected FragmentEditUserProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.coordinatorlayout.widget.CoordinatorLayout snackbarAnchor, com.weldatra.advodroid.customviews.SCMultiStateView progressContainer, android.widget.ImageView userAvatar, android.widget.LinearLayout groupsContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.snackbarAnchor = snackbarAnchor;
    this.progressContainer = progressContainer;
    this.userAvatar = userAvatar;
    this.groupsContainer = groupsContainer;
  }

  public abstract void setDataModel(@Nullable com.weldatra.advodroid.userprofile.datamodel.UserEditProfileDataModel dataModel);

  @Nullable
  public com.weldatra.advodroid.userprofile.datamodel.UserEditProfileDataModel getDataModel() {
    return mDataModel;
  }

  public abstract void setActionListener(@Nullable com.weldatra.advodroid.userprofile.fragments.EditProfileActionListener actionListener);

  @Nullable
  public com.weldatra.advodroid.userprofile.fragments.EditProfileActionListener getActionListener() {
    return mActionListener;
  }

  @NonNull
  public static FragmentEditUserProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; with attachToRoot false, root only supplies layout
    // parameters.
    return ViewDataBinding.<FragmentEditUserProfileBinding>inflateInternal(inflater, R.layout.fragmen_user_profile_edit, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEditUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FragmentEditUserProfileBinding>inflateInternal(inflater, R.layout.fragmen_user_profile_edit, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentEditUserProfileBinding bind(@NonNull View view) {
    return (FragmentEditUserProfileBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragmen_user_profile_edit);
  }
}
