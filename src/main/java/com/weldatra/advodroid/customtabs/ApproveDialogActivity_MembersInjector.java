/*
 * Copies an EventQueue from its provider into an ApproveDialogActivity's eventQueue field when
 * Hilt injects the activity.
 */
package com.weldatra.advodroid.customtabs;

import com.weldatra.advodroid.util.EventQueue;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ApproveDialogActivity_MembersInjector implements MembersInjector<ApproveDialogActivity> {
  /**
   * Must be assigned before injectMembers runs, because that method calls get on it each time.
   */
  public Provider<EventQueue> eventQueueProvider;

  @Override
  public void injectMembers(ApproveDialogActivity instance) {
    injectEventQueue(instance, eventQueueProvider.get());
  }

  public static void injectEventQueue(ApproveDialogActivity instance, EventQueue eventQueue) {
    instance.eventQueue = eventQueue;
  }
}
