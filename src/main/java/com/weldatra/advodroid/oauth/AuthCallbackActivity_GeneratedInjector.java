/*
 * Entry point in the activity component; Hilt_AuthCallbackActivity casts its component to this
 * interface and calls its single method to inject an AuthCallbackActivity.
 */
package com.weldatra.advodroid.oauth;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = AuthCallbackActivity.class
)
public interface AuthCallbackActivity_GeneratedInjector {
  void injectAuthCallbackActivity(AuthCallbackActivity authCallbackActivity);
}
