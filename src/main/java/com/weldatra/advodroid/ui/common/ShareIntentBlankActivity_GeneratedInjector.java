/*
 * The entry point on the activity component through which Hilt's base injects
 * ShareIntentBlankActivity; inject() casts the component to this interface.
 */
package com.weldatra.advodroid.ui.common;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ShareIntentBlankActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ShareIntentBlankActivity_GeneratedInjector {
  void injectShareIntentBlankActivity(ShareIntentBlankActivity shareIntentBlankActivity);
}
