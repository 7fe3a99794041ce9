/*
 * Fills four fields of a CustomTabBroadcastReceiver, each from its own provider: a cache manager,
 * an event queue, a feed repository and a CompositeDisposable. injectMembers takes one value from
 * each provider in that order and passes it to a static setter. Each setter can also be called
 * alone to set a single field.
 */
package com.weldatra.advodroid.customtabs;

import com.weldatra.advodroid.cache.CacheManager;
import com.weldatra.advodroid.datarepository.feeds.FeedRepository;
import com.weldatra.advodroid.util.EventQueue;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

import io.reactivex.disposables.CompositeDisposable;

@QualifierMetadata
@DaggerGenerated
public final class CustomTabBroadcastReceiver_MembersInjector implements MembersInjector<CustomTabBroadcastReceiver> {
  public Provider<CacheManager> cacheManagerProvider;

  public Provider<EventQueue> eventQueueProvider;

  public Provider<FeedRepository> feedRepositoryProvider;

  public Provider<CompositeDisposable> compositeDisposableProvider;

  /**
   * Every provider field must be assigned first. Each call asks every provider again, so injecting
   * twice can hand back new objects unless a provider returns the same one.
   */
  @Override
  public void injectMembers(CustomTabBroadcastReceiver instance) {
    injectCacheManager(instance, cacheManagerProvider.get());
    injectEventQueue(instance, eventQueueProvider.get());
    injectFeedRepository(instance, feedRepositoryProvider.get());
    injectDisposables(instance, compositeDisposableProvider.get());
  }

  public static void injectCacheManager(CustomTabBroadcastReceiver instance,
      CacheManager cacheManager) {
    instance.cacheManager = cacheManager;
  }

  public static void injectEventQueue(CustomTabBroadcastReceiver instance, EventQueue eventQueue) {
    instance.mEventQueue = eventQueue;
  }

  public static void injectFeedRepository(CustomTabBroadcastReceiver instance,
      FeedRepository feedRepository) {
    instance.feedRepository = feedRepository;
  }

  public static void injectDisposables(CustomTabBroadcastReceiver instance,
      CompositeDisposable disposables) {
    instance.disposables = disposables;
  }
}
