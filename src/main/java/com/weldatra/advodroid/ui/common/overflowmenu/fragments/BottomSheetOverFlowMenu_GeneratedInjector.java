/*
 * Entry point on the fragment component: a BottomSheetOverFlowMenu's component is cast to this
 * type so inject can fill the fragment's fields.
 */
package com.weldatra.advodroid.ui.common.overflowmenu.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = BottomSheetOverFlowMenu.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BottomSheetOverFlowMenu_GeneratedInjector {
  void inject(BottomSheetOverFlowMenu bottomSheetOverFlowMenu);
}
