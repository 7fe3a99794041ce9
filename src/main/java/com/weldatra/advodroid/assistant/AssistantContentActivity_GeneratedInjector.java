/*
 * Declares the entry point the activity component implements. Hilt_AssistantContentActivity casts
 * its component to this interface and calls injectAssistantContentActivity to fill the activity's
 * fields.
 */
package com.weldatra.advodroid.assistant;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AssistantContentActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AssistantContentActivity_GeneratedInjector {
  void injectAssistantContentActivity(AssistantContentActivity assistantContentActivity);
}
