/*
 * Entry point installed in the activity component; Hilt_AuthorizationActivity casts its component
 * to this interface and calls inject to fill the activity's fields.
 */
package com.weldatra.advodroid.login.authorization;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AuthorizationActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AuthorizationActivity_GeneratedInjector {
  void inject(AuthorizationActivity authorizationActivity);
}
