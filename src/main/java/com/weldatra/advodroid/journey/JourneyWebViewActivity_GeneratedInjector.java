/*
 * Entry point in the activity component; performInjection in Hilt_JourneyWebViewActivity casts the
 * component to this interface and calls it to inject the activity.
 */
package com.weldatra.advodroid.journey;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = JourneyWebViewActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface JourneyWebViewActivity_GeneratedInjector {
  void injectJourneyWebViewActivity(JourneyWebViewActivity journeyWebViewActivity);
}
