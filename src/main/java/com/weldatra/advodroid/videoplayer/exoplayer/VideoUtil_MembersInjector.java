/*
 * Fills a VideoUtil's two cache fields from two providers. injectMembers takes one value from each
 * provider per call and passes it to a static method that assigns the field as given; callers
 * holding ready values can use those static methods directly.
 */
package com.weldatra.advodroid.videoplayer.exoplayer;

import com.weldatra.advodroid.cache.CacheManager;
import com.weldatra.advodroid.cache.FeedsCacheManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Sets the fields directly, in the order listed, so the target fields must stay non-private.
 * injectFeedsCacheManager assigns mFeedsCacheManager. injectCacheManager assigns mCacheManager.
 */
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VideoUtil_MembersInjector implements MembersInjector<VideoUtil> {
  // Must be assigned before injectMembers runs; a null provider fails at get().
  public Provider<FeedsCacheManager> feedsCacheManagerProvider;

  public Provider<CacheManager> cacheManagerProvider;

  @Override
  public void injectMembers(VideoUtil instance) {
    injectFeedsCacheManager(instance, feedsCacheManagerProvider.get());
    injectCacheManager(instance, cacheManagerProvider.get());
  }

  public static void injectFeedsCacheManager(VideoUtil instance, FeedsCacheManager feedsCacheManager) {
    instance.mFeedsCacheManager = feedsCacheManager;
  }

  public static void injectCacheManager(VideoUtil instance, CacheManager cacheManager) {
    instance.mCacheManager = cacheManager;
  }
}
