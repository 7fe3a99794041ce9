/*
 * Hilt entry point in the activity component whose one method fills AssetsLoadingActivity's
 * injected fields; Hilt_AssetsLoadingActivity calls it once a context is available.
 */
package com.weldatra.advodroid.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AssetsLoadingActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AssetsLoadingActivity_GeneratedInjector {
  void inject(AssetsLoadingActivity assetsLoadingActivity);
}
