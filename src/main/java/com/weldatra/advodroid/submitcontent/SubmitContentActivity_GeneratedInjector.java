/*
 * An entry point installed in the activity component. Hilt_SubmitContentActivity casts its
 * generated component to this interface and calls it to set the activity's cacheManager field.
 */
package com.weldatra.advodroid.submitcontent;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SubmitContentActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SubmitContentActivity_GeneratedInjector {
  void injectSubmitContentActivity(SubmitContentActivity submitContentActivity);
}
