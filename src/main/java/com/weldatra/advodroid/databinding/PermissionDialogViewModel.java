/*
 * Declares the binding for the permission dialog layout. It holds the title, message and two
 * button views, and stores a data model and a click handler for a subclass to bind. It creates
 * bindings either by inflating R.layout.permission_dialog or by binding an already inflated view.
 * The setters are abstract so a subclass can mark its dirty state when a variable changes.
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

public abstract class PermissionDialogViewModel extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.TextView messageText;

  @NonNull
  public final android.widget.Button positiveButton;

  @NonNull
  public final android.widget.Button negativeButton;

  /**
   * Assigning this field directly skips setDataModel, so no rebind is requested; the same holds
   * for mClickHandler.
   */
  public com.weldatra.advodroid.ui.common.permission.datamodels.PermissionDialogDataModel mDataModel;

  public com.weldatra.advodroid.ui.common.permission.PermissionDialogClickHandler mClickHandler;

  protected PermissionDialogViewModel(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView titleText, android.widget.TextView messageText, android.widget.Button positiveButton, android.widget.Button negativeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.messageText = messageText;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
  }

  public abstract void setDataModel(@Nullable com.weldatra.advodroid.ui.common.permission.datamodels.PermissionDialogDataModel dataModel);

  @Nullable
  public com.weldatra.advodroid.ui.common.permission.datamodels.PermissionDialogDataModel getDataModel() {
    return mDataModel;
  }

  public abstract void setClickHandler(@Nullable com.weldatra.advodroid.ui.common.permission.PermissionDialogClickHandler clickHandler);

  @Nullable
  public com.weldatra.advodroid.ui.common.permission.PermissionDialogClickHandler getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static PermissionDialogViewModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the
    // returned root view itself.
    return ViewDataBinding.<PermissionDialogViewModel>inflateInternal(inflater, R.layout.permission_dialog, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PermissionDialogViewModel inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root view gets no layout parameters
    // from a parent.
    return ViewDataBinding.<PermissionDialogViewModel>inflateInternal(inflater, R.layout.permission_dialog, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static PermissionDialogViewModel bind(@NonNull View view) {
    // The view must be the root of an inflated permission_dialog layout; the cast assumes the
    // binding created for that layout is of this type.
    return (PermissionDialogViewModel) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.permission_dialog);
  }
}
