/*
 * Hilt entry point installed in the activity component. Hilt_ApproveDialogActivity casts the
 * component to this type and calls inject once per activity instance.
 */
package com.weldatra.advodroid.customtabs;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ApproveDialogActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ApproveDialogActivity_GeneratedInjector {
  void inject(ApproveDialogActivity approveDialogActivity);
}
