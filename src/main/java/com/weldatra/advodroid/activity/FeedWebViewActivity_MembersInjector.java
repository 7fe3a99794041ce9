/*
 * Fills FeedWebViewActivity's fields in order: the inherited CacheManager through
 * SuperActivity_MembersInjector, then feedRepository, then its own cacheManager. Each call makes
 * one get per provider.
 */
package com.weldatra.advodroid.activity;

import com.weldatra.advodroid.cache.CacheManager;
import com.weldatra.advodroid.datarepository.feeds.FeedDataRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "cast"
})
public final class FeedWebViewActivity_MembersInjector implements MembersInjector<FeedWebViewActivity> {
  // Feeds the superclass field; the subclass field cacheManager comes from cacheManagerProvider
  // instead.
  public Provider<CacheManager> superCacheManagerProvider;

  public Provider<FeedDataRepository> feedDataRepositoryProvider;

  public Provider<CacheManager> cacheManagerProvider;

  @Override
  public void injectMembers(FeedWebViewActivity instance) {
    SuperActivity_MembersInjector.injectCacheManager(instance, superCacheManagerProvider.get());
    injectFeedDataRepository(instance, feedDataRepositoryProvider.get());
    injectCacheManager(instance, cacheManagerProvider.get());
  }

  public static void injectFeedDataRepository(FeedWebViewActivity instance,
      FeedDataRepository feedRepository) {
    instance.feedRepository = feedRepository;
  }

  public static void injectCacheManager(FeedWebViewActivity instance, CacheManager cacheManager3) {
    instance.cacheManager = cacheManager3;
  }
}
