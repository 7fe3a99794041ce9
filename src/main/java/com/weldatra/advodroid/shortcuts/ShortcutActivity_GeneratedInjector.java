/*
 * Entry point in the activity component through which Hilt_ShortcutActivity.inject() hands over
 * the activity to have its injected members set.
 */
package com.weldatra.advodroid.shortcuts;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ShortcutActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ShortcutActivity_GeneratedInjector {
  void injectShortcutActivity(ShortcutActivity shortcutActivity);
}
