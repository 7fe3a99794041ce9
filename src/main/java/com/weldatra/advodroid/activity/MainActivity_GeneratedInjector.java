/*
 * Entry point on the activity component that injects a MainActivity's members; Hilt_MainActivity
 * casts the activity component to this interface.
 */
package com.weldatra.advodroid.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MainActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MainActivity_GeneratedInjector {
  /**
   * Called once per activity instance from Hilt_MainActivity.performInjection.
   */
  void injectMainActivity(MainActivity mainactivity);
}
