/*
 * Fills a BottomSheetOverFlowMenu's cache manager and event queue fields from two providers.
 * injectMembers reads each provider once per call and passes the values to the static setters,
 * which can also be called on their own.
 */
package com.weldatra.advodroid.ui.common.overflowmenu.fragments;

import com.weldatra.advodroid.cache.CacheManager;
import com.weldatra.advodroid.util.EventQueue;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class BottomSheetOverFlowMenu_MembersInjector implements MembersInjector<BottomSheetOverFlowMenu> {
  public Provider<CacheManager> cacheManagerProvider;

  public Provider<EventQueue> eventQueueProvider;

  @Override
  public void injectMembers(BottomSheetOverFlowMenu instance) {
    // Both providers must be assigned before this runs, or the get call throws a
    // NullPointerException.
    injectCacheManager(instance, cacheManagerProvider.get());
    injectEventQueue(instance, eventQueueProvider.get());
  }

  public static void injectCacheManager(BottomSheetOverFlowMenu instance,
      CacheManager cacheManager) {
    instance.mCacheManager = cacheManager;
  }

  public static void injectEventQueue(BottomSheetOverFlowMenu instance, EventQueue eventQueue) {
    instance.eventQueue = eventQueue;
  }
}
