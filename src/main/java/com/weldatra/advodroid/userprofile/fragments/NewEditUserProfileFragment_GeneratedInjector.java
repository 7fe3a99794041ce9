/*
 * Hilt entry point in the fragment component, through which that component injects the
 * dependencies of NewEditUserProfileFragment.
 */
package com.weldatra.advodroid.userprofile.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * OriginatingElement ties this entry point to the fragment class it serves.
 */
@OriginatingElement(
    topLevelClass = NewEditUserProfileFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface NewEditUserProfileFragment_GeneratedInjector {
  void injectNewEditUserProfileFragment(NewEditUserProfileFragment newEditUserProfileFragment);
}
