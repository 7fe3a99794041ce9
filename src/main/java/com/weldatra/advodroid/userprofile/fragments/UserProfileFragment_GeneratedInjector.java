/*
 * Declares the Hilt entry point, installed in the fragment component, that
 * Hilt_UserProfileFragment casts its component to. It then calls inject on it to fill a
 * UserProfileFragment's fields.
 */
package com.weldatra.advodroid.userprofile.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = UserProfileFragment.class
)
public interface UserProfileFragment_GeneratedInjector {
  void inject(UserProfileFragment userProfileFragment);
}
