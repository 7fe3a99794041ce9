/*
 * Exposes the header TextView and content LinearLayout of edit_profile_group_container, together
 * with a Group and an EditProfileActionListener variable. The setters are abstract and implemented
 * in EditProfileGroupContainerBindingImpl, which stores into mGroup and mListener and schedules
 * the header update; the getters just return those fields. The static methods either inflate the
 * layout or bind an existing view with the default binding component.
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

public abstract class EditProfileGroupContainerBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView headerView;

  /**
   * No binding expression sets a value on this container; only headerView receives data.
   */
  @NonNull
  public final android.widget.LinearLayout contentContainer;

  /**
   * Set through setGroup; its label becomes the header text on the next binding pass.
   */
  public com.weldatra.advodroid.userprofile.data.Group mGroup;

  /**
   * Stored by setListener under BR.actionListener; the header text does not depend on it.
   */
  public com.weldatra.advodroid.userprofile.fragments.EditProfileActionListener mListener;

  protected EditProfileGroupContainerBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView headerView, android.widget.LinearLayout contentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerView = headerView;
    this.contentContainer = contentContainer;
  }

  public abstract void setGroup(@Nullable com.weldatra.advodroid.userprofile.data.Group group);

  @Nullable
  public com.weldatra.advodroid.userprofile.data.Group getGroup() {
    return mGroup;
  }

  public abstract void setListener(@Nullable com.weldatra.advodroid.userprofile.fragments.EditProfileActionListener listener);

  @Nullable
  public com.weldatra.advodroid.userprofile.fragments.EditProfileActionListener getListener() {
    return mListener;
  }

  /**
   * Inflates edit_profile_group_container under root and attaches only when attachToRoot is true;
   * root may be null.
   */
  @NonNull
  public static EditProfileGroupContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<EditProfileGroupContainerBinding>inflateInternal(inflater, R.layout.edit_profile_group_container, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EditProfileGroupContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<EditProfileGroupContainerBinding>inflateInternal(inflater, R.layout.edit_profile_group_container, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from edit_profile_group_container, using the default binding
   * component.
   */
  public static EditProfileGroupContainerBinding bind(@NonNull View view) {
    return (EditProfileGroupContainerBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.edit_profile_group_container);
  }
}
