/*
 * Declares the entry point through which the fragment component fills FeedsFragment's fields;
 * Hilt_FeedsFragment casts its component to this type to call it.
 */
package com.weldatra.advodroid.activityfeed.filters;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = FeedsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface FeedsFragment_GeneratedInjector {
  void injectFeedsFragment(FeedsFragment feedsFragment);
}
