/*
 * Hilt entry point in the fragment component; Hilt_AssistantSearchFragment casts its component to
 * this type and calls the method once to inject the fragment.
 */
package com.weldatra.advodroid.assistantredux.search;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AssistantSearchFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface AssistantSearchFragment_GeneratedInjector {
  void injectAssistantSearchFragment(AssistantSearchFragment assistantSearchFragment);
}
