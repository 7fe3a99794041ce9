/*
 * Sets the feed repository and cache manager fields of a SliderImageActivity from two providers,
 * repository first. The static setters can fill one field alone.
 */
package com.weldatra.advodroid.customviews;

import com.weldatra.advodroid.cache.CacheManager;
import com.weldatra.advodroid.datarepository.feeds.FeedDataRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class SliderImageActivity_MembersInjector implements MembersInjector<SliderImageActivity> {
  public Provider<FeedDataRepository> feedRepositoryProvider;

  public Provider<CacheManager> cacheManagerProvider;

  /**
   * Both provider fields must be assigned before this runs, since get is called on each of them
   * every time.
   */
  @Override
  public void injectMembers(SliderImageActivity instance) {
    injectFeedRepository(instance, feedRepositoryProvider.get());
    injectCacheManager(instance, cacheManagerProvider.get());
  }

  public static void injectFeedRepository(SliderImageActivity instance,
      FeedDataRepository feedRepository) {
    instance.feedRepository = feedRepository;
  }

  public static void injectCacheManager(SliderImageActivity instance, CacheManager cacheManager) {
    instance.cacheManager = cacheManager;
  }
}
