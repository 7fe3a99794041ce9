package com.weldatra.advodroid.login.multitenant.fragments;

import com.weldatra.advodroid.util.EventQueue;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Sets the fields directly, in the order listed, so the target fields must stay non-private.
 * injectEventQueue assigns mEventQueue.
 */
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MultitenantLoginRegistrationFragment_MembersInjector implements MembersInjector<MultitenantLoginRegistrationFragment> {
  public Provider<EventQueue> eventQueueProvider;

  @Override
  public void injectMembers(MultitenantLoginRegistrationFragment instance) {
    injectEventQueue(instance, eventQueueProvider.get());
  }

  public static void injectEventQueue(MultitenantLoginRegistrationFragment instance, EventQueue eventQueue) {
    instance.mEventQueue = eventQueue;
  }
}
