/*
 * Exposes the header text and content container of the main_profile_group_container layout and
 * holds one Group variable. getGroup returns the stored value. The concrete subclass implements
 * setGroup to store the group and schedule a refresh of the header. inflate and bind pass either
 * the layout or an inflated view to the data binding library with its default component.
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

public abstract class MainProfileGroupContainerBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView headerView;

  @NonNull
  public final android.widget.LinearLayout contentContainer;

  /**
   * Set through setGroup. The concrete binding writes its label into headerView, or null while no
   * group is set.
   */
  public com.weldatra.advodroid.userprofile.data.Group mGroup;

  protected MainProfileGroupContainerBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView headerView, android.widget.LinearLayout contentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerView = headerView;
    this.contentContainer = contentContainer;
  }

  public abstract void setGroup(@Nullable com.weldatra.advodroid.userprofile.data.Group group);

  @Nullable
  public com.weldatra.advodroid.userprofile.data.Group getGroup() {
    return mGroup;
  }

  @NonNull
  public static MainProfileGroupContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<MainProfileGroupContainerBinding>inflateInternal(inflater, R.layout.main_profile_group_container, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MainProfileGroupContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<MainProfileGroupContainerBinding>inflateInternal(inflater, R.layout.main_profile_group_container, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static MainProfileGroupContainerBinding bind(@NonNull View view) {
    return (MainProfileGroupContainerBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.main_profile_group_container);
  }
}
