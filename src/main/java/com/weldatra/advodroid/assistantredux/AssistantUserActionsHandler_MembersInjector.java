/*
 * Sets a handler's eventQueue and then its cacheManager from two providers, each through a static
 * setter that can also be called on its own. Both providers must be assigned before injectMembers
 * runs, because get() is called on each without a check.
 */
package com.weldatra.advodroid.assistantredux;

import com.weldatra.advodroid.cache.CacheManager;
import com.weldatra.advodroid.util.EventQueue;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class AssistantUserActionsHandler_MembersInjector implements MembersInjector<AssistantUserActionsHandler> {
  public Provider<EventQueue> eventQueueProvider;

  public Provider<CacheManager> cacheManagerProvider;

  @Override
  public void injectMembers(AssistantUserActionsHandler instance) {
    injectEventQueue(instance, eventQueueProvider.get());
    injectCacheManager(instance, cacheManagerProvider.get());
  }

  public static void injectEventQueue(AssistantUserActionsHandler instance, EventQueue eventQueue) {
    instance.eventQueue = eventQueue;
  }

  public static void injectCacheManager(AssistantUserActionsHandler instance,
      CacheManager cacheManager) {
    instance.cacheManager = cacheManager;
  }
}
