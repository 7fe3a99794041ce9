/*
 * Declares typed handles for the views of the user profile layout and holds the two values it
 * binds: a profile card model and a click handler. Callers get an instance from inflate or bind,
 * which create it for R.layout.fragment_user_profile through the default binding component. A
 * concrete subclass implements the abstract setters, storing each value in the public field that
 * the matching getter reads.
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

public abstract class FragmentUserProfileBinding extends ViewDataBinding {
  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

  @NonNull
  public final androidx.constraintlayout.motion.widget.MotionLayout headerLayout;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final com.weldatra.advodroid.customviews.SCMultiStateView multistateUserActivity;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView profileName;

  @NonNull
  public final android.widget.Button editProfileButton;

  @NonNull
  public final android.widget.ImageView profileAvatar;

  /**
   * Read by getModelUserProfile and by the subclass during binding. Assign it through
   * setModelUserProfile, because a direct write skips the setter and its rebind request.
   */
  public com.weldatra.advodroid.userprofile.cards.datamodels.UserProfileCardModel mModelUserProfile;

  public com.weldatra.advodroid.userprofile.UserProfileClickHandler mClickHandler;

  protected FragmentUserProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout, androidx.constraintlayout.motion.widget.MotionLayout headerLayout, androidx.appcompat.widget.Toolbar toolbar, androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout, com.weldatra.advodroid.customviews.SCMultiStateView multistateUserActivity, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.TextView profileName, android.widget.Button editProfileButton, android.widget.ImageView profileAvatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.headerLayout = headerLayout;
    this.toolbar = toolbar;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.multistateUserActivity = multistateUserActivity;
    this.recyclerView = recyclerView;
    this.profileName = profileName;
    this.editProfileButton = editProfileButton;
    this.profileAvatar = profileAvatar;
  }

  /**
   * In FragmentUserProfileBindingImpl this stores the model, marks it dirty and requests a rebind.
   * Null is accepted: on the next pass the name is cleared and the edit button is hidden.
   */
  public abstract void setModelUserProfile(@Nullable com.weldatra.advodroid.userprofile.cards.datamodels.UserProfileCardModel modelUserProfile);

  @Nullable
  public com.weldatra.advodroid.userprofile.cards.datamodels.UserProfileCardModel getModelUserProfile() {
    return mModelUserProfile;
  }

  public abstract void setClickHandler(@Nullable com.weldatra.advodroid.userprofile.UserProfileClickHandler clickHandler);

  @Nullable
  public com.weldatra.advodroid.userprofile.UserProfileClickHandler getClickHandler() {
    return mClickHandler;
  }

  /**
   * With attachToRoot true, the new hierarchy is added to root. Otherwise root only supplies
   * layout parameters and the caller adds the view itself.
   */
  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentUserProfileBinding>inflateInternal(inflater, R.layout.fragment_user_profile, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root view gets no layout parameters
    // from a container.
    return ViewDataBinding.<FragmentUserProfileBinding>inflateInternal(inflater, R.layout.fragment_user_profile, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentUserProfileBinding bind(@NonNull View view) {
    return (FragmentUserProfileBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_user_profile);
  }
}
