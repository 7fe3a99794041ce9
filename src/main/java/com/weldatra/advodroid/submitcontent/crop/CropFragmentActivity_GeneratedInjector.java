/*
 * An entry point installed in the activity component; the activity's component is cast to it to
 * inject CropFragmentActivity.
 */
package com.weldatra.advodroid.submitcontent.crop;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CropFragmentActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface CropFragmentActivity_GeneratedInjector {
  void injectCropFragmentActivity(CropFragmentActivity cropFragmentActivity);
}
