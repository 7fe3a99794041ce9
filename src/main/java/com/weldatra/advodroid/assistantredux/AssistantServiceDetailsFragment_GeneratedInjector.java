/*
 * Declares the fragment-component method that fills an AssistantServiceDetailsFragment's injected
 * fields. Hilt_AssistantServiceDetailsFragment.injectIfNeeded casts its component to this
 * interface and calls it once.
 */
package com.weldatra.advodroid.assistantredux;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AssistantServiceDetailsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface AssistantServiceDetailsFragment_GeneratedInjector {
  void injectAssistantServiceDetailsFragment(AssistantServiceDetailsFragment assistantServiceDetailsFragment);
}
