package com.weldatra.advodroid.explore;

import com.weldatra.advodroid.cache.CacheManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Sets the fields directly, in the order listed, so the target fields must stay non-private.
 * injectCacheManager assigns mCacheManager.
 */
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DiscoverActivity_MembersInjector implements MembersInjector<DiscoverActivity> {
  public Provider<CacheManager> cacheManagerProvider;

  @Override
  public void injectMembers(DiscoverActivity instance) {
    injectCacheManager(instance, cacheManagerProvider.get());
  }

  public static void injectCacheManager(DiscoverActivity instance, CacheManager cacheManager) {
    instance.mCacheManager = cacheManager;
  }
}
