/*
 * Declares the entry point the activity component implements. Hilt_AssistantExploreActivity casts
 * its component to this interface and calls injectAssistantExploreActivity to fill the activity's
 * fields.
 */
package com.weldatra.advodroid.assistant;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AssistantExploreActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AssistantExploreActivity_GeneratedInjector {
  void injectAssistantExploreActivity(AssistantExploreActivity assistantExploreActivity);
}
