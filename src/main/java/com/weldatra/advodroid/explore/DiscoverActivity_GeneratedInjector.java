/*
 * Hilt installs this entry point in the activity component. Hilt_DiscoverActivity casts its
 * component to this type and calls injectDiscoverActivity once.
 */
package com.weldatra.advodroid.explore;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DiscoverActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface DiscoverActivity_GeneratedInjector {
  void injectDiscoverActivity(DiscoverActivity discoverActivity);
}
