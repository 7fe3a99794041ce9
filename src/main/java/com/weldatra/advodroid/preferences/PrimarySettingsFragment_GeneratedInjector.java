/*
 * Declares injectPrimarySettingsFragment, installed in FragmentComponent;
 * Hilt_PrimarySettingsFragment casts its fragment component to this type and calls it to fill a
 * PrimarySettingsFragment.
 */
package com.weldatra.advodroid.preferences;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = PrimarySettingsFragment.class
)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface PrimarySettingsFragment_GeneratedInjector {
  void injectPrimarySettingsFragment(PrimarySettingsFragment primarySettingsFragment);
}
