/*
 * Builds PermissionDialogClickHandler instances from a dialog provider and two click listener
 * providers, creating a new handler on each get.
 */
package com.weldatra.advodroid.ui.common.permission;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PermissionDialogClickHandler_Factory implements Factory<PermissionDialogClickHandler> {
  /**
   * All three providers must be set before get is called.
   */
  public Provider<AlertDialog> dialogProvider;

  public Provider<DialogInterface.OnClickListener> listenerProvider;

  /**
   * Both listener providers share one type, so only field order tells them apart: listenerProvider
   * feeds the positive listener and this one the negative.
   */
  public Provider<DialogInterface.OnClickListener> listener1Provider;

  @Override
  public PermissionDialogClickHandler get() {
    return newInstance(dialogProvider.get(), listenerProvider.get(), listener1Provider.get());
  }

  public static PermissionDialogClickHandler newInstance(AlertDialog dialog,
      DialogInterface.OnClickListener positiveListener,
      DialogInterface.OnClickListener negativeListener) {
    return new PermissionDialogClickHandler(dialog, positiveListener, negativeListener);
  }
}
