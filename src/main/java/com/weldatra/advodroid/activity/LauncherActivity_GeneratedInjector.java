/*
 * Declares a Hilt entry point in the activity component whose single method lets the component
 * inject the fields of a LauncherActivity instance.
 */
package com.weldatra.advodroid.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LauncherActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface LauncherActivity_GeneratedInjector {
  void injectLauncherActivity(LauncherActivity launcherActivity);
}
