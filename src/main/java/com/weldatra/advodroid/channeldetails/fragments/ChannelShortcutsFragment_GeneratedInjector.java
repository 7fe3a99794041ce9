/*
 * Entry point installed in the fragment component. Hilt_ChannelShortcutsFragment casts its
 * component to this interface and calls it once to inject ChannelShortcutsFragment.
 */
package com.weldatra.advodroid.channeldetails.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ChannelShortcutsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ChannelShortcutsFragment_GeneratedInjector {
  void injectChannelShortcutsFragment(ChannelShortcutsFragment channelShortcutsFragment);
}
