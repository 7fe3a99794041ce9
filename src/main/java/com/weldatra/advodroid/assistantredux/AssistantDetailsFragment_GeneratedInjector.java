/*
 * Declares the fragment-component method that fills an AssistantDetailsFragment's injected fields.
 * Being installed in FragmentComponent makes it reachable from any fragment's component.
 */
package com.weldatra.advodroid.assistantredux;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AssistantDetailsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface AssistantDetailsFragment_GeneratedInjector {
  void injectAssistantDetailsFragment(AssistantDetailsFragment assistantDetailsFragment);
}
