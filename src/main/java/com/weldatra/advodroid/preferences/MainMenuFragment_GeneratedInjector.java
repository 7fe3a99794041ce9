/*
 * Entry point that the Hilt fragment component implements, installed in FragmentComponent, so
 * Hilt_MainMenuFragment can cast its component to it and inject a MainMenuFragment.
 */
package com.weldatra.advodroid.preferences;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MainMenuFragment.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface MainMenuFragment_GeneratedInjector {
  void injectMainMenuFragment(MainMenuFragment mainMenuFragment);
}
