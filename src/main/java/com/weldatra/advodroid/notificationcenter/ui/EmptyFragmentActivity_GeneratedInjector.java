/*
 * Declares an entry point installed in the activity component; Hilt_EmptyFragmentActivity casts
 * its component to this interface and calls its one method to inject the activity.
 */
package com.weldatra.advodroid.notificationcenter.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = EmptyFragmentActivity.class
)
public interface EmptyFragmentActivity_GeneratedInjector {
  void injectEmptyFragmentActivity(EmptyFragmentActivity emptyFragmentActivity);
}
