/*
 * Entry point in Hilt's activity component. Its inject method fills a SliderImageActivity's
 * injected fields, and Hilt_SliderImageActivity calls it once per instance.
 */
package com.weldatra.advodroid.customviews;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SliderImageActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SliderImageActivity_GeneratedInjector {
  void inject(SliderImageActivity sliderImageActivity);
}
