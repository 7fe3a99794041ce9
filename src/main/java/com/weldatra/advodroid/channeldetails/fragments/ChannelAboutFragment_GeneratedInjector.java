/*
 * Entry point installed in the fragment component. The fragment's Hilt base casts its component to
 * this type and calls it to inject the fragment's fields.
 */
package com.weldatra.advodroid.channeldetails.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ChannelAboutFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ChannelAboutFragment_GeneratedInjector {
  void injectChannelAboutFragment(ChannelAboutFragment channelAboutFragment);
}
