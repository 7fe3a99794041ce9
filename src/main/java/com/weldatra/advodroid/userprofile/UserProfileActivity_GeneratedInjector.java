/*
 * Declares the entry point that an activity component installed in ActivityComponent implements.
 * Hilt_UserProfileActivity casts its component to this type to inject the activity.
 */
package com.weldatra.advodroid.userprofile;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = UserProfileActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface UserProfileActivity_GeneratedInjector {
  void injectUserProfileActivity(UserProfileActivity userProfileActivity);
}
