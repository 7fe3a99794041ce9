/*
 * Fills a UserProfileFragment's mCacheManager and mEventQueue from Dagger providers. injectMembers
 * takes one value from each provider, cache manager first, and passes it to a static setter that
 * assigns the field directly. The setters can also be called alone when the values are already at
 * hand.
 */
package com.weldatra.advodroid.userprofile.fragments;

import com.weldatra.advodroid.cache.CacheManager;
import com.weldatra.advodroid.util.EventQueue;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class UserProfileFragment_MembersInjector implements MembersInjector<UserProfileFragment> {
  public Provider<CacheManager> cacheManagerProvider;

  public Provider<EventQueue> eventQueueProvider;

  @Override
  public void injectMembers(UserProfileFragment instance) {
    injectCacheManager(instance, cacheManagerProvider.get());
    injectEventQueue(instance, eventQueueProvider.get());
  }

  public static void injectCacheManager(UserProfileFragment instance, CacheManager cacheManager) {
    instance.mCacheManager = cacheManager;
  }

  public static void injectEventQueue(UserProfileFragment instance, EventQueue eventQueue) {
    instance.mEventQueue = eventQueue;
  }
}
