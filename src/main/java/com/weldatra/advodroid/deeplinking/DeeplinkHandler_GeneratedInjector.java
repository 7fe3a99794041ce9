/*
 * Declares the single method through which the activity component fills DeeplinkHandler's injected
 * fields.
 */
package com.weldatra.advodroid.deeplinking;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = DeeplinkHandler.class
)
public interface DeeplinkHandler_GeneratedInjector {
  void injectDeeplinkHandler(DeeplinkHandler deeplinkHandler);
}
