/*
 * Entry point installed in the activity component, which implements it. Calling
 * injectChannelFeedActivity fills the activity's injected fields through
 * ChannelFeedActivity_MembersInjector.
 */
package com.weldatra.advodroid.channeldetails;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ChannelFeedActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ChannelFeedActivity_GeneratedInjector {
  void injectChannelFeedActivity(ChannelFeedActivity activity);
}
