/*
 * Entry point on the activity component that injects a SuperActivity's members;
 * Hilt_SuperActivity.performInjection casts the component to this interface.
 */
package com.weldatra.advodroid.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SuperActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SuperActivity_GeneratedInjector {
  void injectSuperActivity(SuperActivity superactivity);
}
