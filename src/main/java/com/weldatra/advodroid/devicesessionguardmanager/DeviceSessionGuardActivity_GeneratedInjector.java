/*
 * Entry point installed in the activity component. Hilt_DeviceSessionGuardActivity.inject casts
 * its component to this interface and calls the one method here to fill the activity's fields.
 */
package com.weldatra.advodroid.devicesessionguardmanager;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DeviceSessionGuardActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface DeviceSessionGuardActivity_GeneratedInjector {
  void injectDeviceSessionGuardActivity(DeviceSessionGuardActivity deviceSessionGuardActivity);
}
