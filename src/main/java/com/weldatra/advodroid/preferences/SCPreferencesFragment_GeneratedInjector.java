/*
 * Entry point installed in the fragment component, through which an SCPreferencesFragment receives
 * its injected fields.
 */
package com.weldatra.advodroid.preferences;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SCPreferencesFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SCPreferencesFragment_GeneratedInjector {
  /**
   * Called with the fragment itself; the component fills its fields.
   */
  void injectSCPreferencesFragment(SCPreferencesFragment sCPreferencesFragment);
}
