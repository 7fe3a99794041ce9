/*
 * Hilt entry point on the fragment component: Hilt_AssistantBotFragment.injectIfNeeded casts its
 * component to this type to set the fragment's injected fields, which works because it is
 * installed in FragmentComponent.
 */
package com.weldatra.advodroid.assistantredux.bot;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AssistantBotFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface AssistantBotFragment_GeneratedInjector {
  void injectAssistantBotFragment(AssistantBotFragment assistantBotFragment);
}
