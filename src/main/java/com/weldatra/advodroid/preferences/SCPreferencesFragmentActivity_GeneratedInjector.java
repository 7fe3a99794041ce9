/*
 * Entry point installed in ActivityComponent; Hilt_SCPreferencesFragmentActivity casts its
 * activity component to this type and calls it to inject an SCPreferencesFragmentActivity.
 */
package com.weldatra.advodroid.preferences;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SCPreferencesFragmentActivity.class
)
@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
public interface SCPreferencesFragmentActivity_GeneratedInjector {
  void injectSCPreferencesFragmentActivity(SCPreferencesFragmentActivity scPreferencesFragmentActivity);
}
