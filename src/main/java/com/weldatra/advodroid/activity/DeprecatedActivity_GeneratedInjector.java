/*
 * Hilt entry point in the activity component that declares the one method filling
 * DeprecatedActivity's injected fields.
 */
package com.weldatra.advodroid.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DeprecatedActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface DeprecatedActivity_GeneratedInjector {
  void injectDeprecatedActivity(DeprecatedActivity deprecatedActivity);
}
