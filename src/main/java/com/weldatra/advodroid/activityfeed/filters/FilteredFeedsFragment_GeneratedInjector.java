/*
 * Hilt entry point installed in the fragment component. Hilt_FilteredFeedsFragment casts its
 * component to this type to inject the filtered feeds fragment.
 */
package com.weldatra.advodroid.activityfeed.filters;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = FilteredFeedsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface FilteredFeedsFragment_GeneratedInjector {
  void injectFilteredFeedsFragment(FilteredFeedsFragment filteredFeedsFragment);
}
