/*
 * An entry point installed in the fragment component. Hilt_SubmissionStatsFragment casts its
 * generated component to this interface and calls it to set the fragment's injected fields.
 */
package com.weldatra.advodroid.submitcontent;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SubmissionStatsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SubmissionStatsFragment_GeneratedInjector {
  void injectSubmissionStatsFragment(SubmissionStatsFragment submissionStatsFragment);
}
