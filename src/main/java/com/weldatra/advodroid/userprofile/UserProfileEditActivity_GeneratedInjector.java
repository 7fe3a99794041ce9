/*
 * Declares the entry point that an activity component installed in ActivityComponent implements.
 * Hilt_UserProfileEditActivity casts its component to this type to fill the activity's fields.
 */
package com.weldatra.advodroid.userprofile;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = UserProfileEditActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface UserProfileEditActivity_GeneratedInjector {
  void injectUserProfileEditActivity(UserProfileEditActivity userProfileEditActivity);
}
