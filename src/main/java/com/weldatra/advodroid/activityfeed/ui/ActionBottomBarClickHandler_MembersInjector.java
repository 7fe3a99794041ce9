/*
 * Fills the three dependency fields of an ActionBottomBarClickHandler from Providers.
 * injectMembers takes one value from each provider in a fixed order, cache manager, event queue,
 * then feeds action repository, and hands each to a matching static setter that writes the
 * handler's field directly. The static setters can also be called on their own to set a single
 * field.
 */
package com.weldatra.advodroid.activityfeed.ui;

import com.weldatra.advodroid.cache.CacheManager;
import com.weldatra.advodroid.datarepository.feeds.FeedsActionRepository;
import com.weldatra.advodroid.util.EventQueue;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ActionBottomBarClickHandler_MembersInjector implements MembersInjector<ActionBottomBarClickHandler> {
  /**
   * The provider fields are public, not final and not set by any constructor here, so all three
   * must be assigned before injectMembers runs, or the get() call on an unset one throws
   * NullPointerException.
   */
  public Provider<CacheManager> cacheManagerProvider;

  public Provider<EventQueue> eventQueueProvider;

  public Provider<FeedsActionRepository> feedsActionRepositoryProvider;

  @Override
  public void injectMembers(ActionBottomBarClickHandler instance) {
    // get() is called exactly once per provider on each injectMembers call.
    injectCacheManager(instance, cacheManagerProvider.get());
    injectEventQueue(instance, eventQueueProvider.get());
    injectFeedsActionRepository(instance, feedsActionRepositoryProvider.get());
  }

  public static void injectCacheManager(ActionBottomBarClickHandler instance,
      CacheManager cacheManager) {
    instance.mCacheManager = cacheManager;
  }

  public static void injectEventQueue(ActionBottomBarClickHandler instance, EventQueue eventQueue) {
    instance.mEventQueue = eventQueue;
  }

  public static void injectFeedsActionRepository(ActionBottomBarClickHandler instance,
      FeedsActionRepository feedsActionRepository) {
    instance.mFeedsActionRepository = feedsActionRepository;
  }
}
