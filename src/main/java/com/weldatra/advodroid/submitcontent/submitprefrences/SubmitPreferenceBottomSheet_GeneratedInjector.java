/*
 * Declares the entry point installed in Hilt's fragment component.
 * Hilt_SubmitPreferenceBottomSheet casts its component to it and calls injectSheet to fill the
 * sheet's fields.
 */
package com.weldatra.advodroid.submitcontent.submitprefrences;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SubmitPreferenceBottomSheet.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public  interface SubmitPreferenceBottomSheet_GeneratedInjector {
  void injectSheet(SubmitPreferenceBottomSheet submitPreferenceBottomSheet);
}
