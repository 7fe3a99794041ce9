/*
 * Entry point installed in the fragment component. Hilt_TopicMembersFragment casts its component
 * to this interface and calls it once to inject TopicMembersFragment.
 */
package com.weldatra.advodroid.channeldetails.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TopicMembersFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface TopicMembersFragment_GeneratedInjector {
  void injectTopicMembersFragment(TopicMembersFragment topicMembersFragment);
}
