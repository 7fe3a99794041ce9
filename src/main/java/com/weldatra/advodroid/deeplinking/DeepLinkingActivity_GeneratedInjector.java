/*
 * Entry point in the activity component; Hilt_DeepLinkingActivity.inject casts the component to it
 * and calls injectDeepLinkingActivity to fill the activity's @Inject fields.
 */
package com.weldatra.advodroid.deeplinking;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DeepLinkingActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface DeepLinkingActivity_GeneratedInjector {
  void injectDeepLinkingActivity(DeepLinkingActivity deepLinkingActivity);
}
