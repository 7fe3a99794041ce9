/*
 * Fills the two injectable fields of a UserProfileAdapter from Dagger providers. injectMembers
 * takes one CacheManager and one EventQueue and hands each to a static setter that writes the
 * field directly. The setters can also be called alone when the values are already at hand.
 */
package com.weldatra.advodroid.userprofile.adapters;

import com.weldatra.advodroid.cache.CacheManager;
import com.weldatra.advodroid.util.EventQueue;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class UserProfileAdapter_MembersInjector implements MembersInjector<UserProfileAdapter> {
  public Provider<CacheManager> cacheManagerProvider;

  public Provider<EventQueue> eventQueueProvider;

  @Override
  public void injectMembers(UserProfileAdapter instance) {
    // The cache manager is assigned before the event queue. Both provider fields must be set
    // first, because get() is called on each.
    injectCacheManager(instance, cacheManagerProvider.get());
    injectEventQueue(instance, eventQueueProvider.get());
  }

  public static void injectCacheManager(UserProfileAdapter instance, CacheManager cacheManager) {
    instance.cacheManager = cacheManager;
  }

  public static void injectEventQueue(UserProfileAdapter instance, EventQueue eventQueue) {
    instance.eventQueue = eventQueue;
  }
}
