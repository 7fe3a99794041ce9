/*
 * An entry point installed in the activity component. Hilt_ChannelsSelectionActivity casts its
 * generated component to this interface and calls it to inject the activity.
 */
package com.weldatra.advodroid.submitcontent.channelselection;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ChannelsSelectionActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ChannelsSelectionActivity_GeneratedInjector {
  void injectChannelsSelectionActivity(ChannelsSelectionActivity channelsSelectionActivity);
}
