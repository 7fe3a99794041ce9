/*
 * Builds ContentActionViewModel instances for Dagger. The get method takes a feature-flag cache
 * manager and a feed repository from its two providers and passes them to newInstance, which calls
 * the constructor.
 */
package com.weldatra.advodroid.note;

import com.weldatra.advodroid.cache.FeatureFlagCacheManager;
import com.weldatra.advodroid.datarepository.feeds.FeedRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContentActionViewModel_Factory implements Factory<ContentActionViewModel> {
  /**
   * Both provider fields must be set before get runs; get reads them on every call, so each call
   * returns a new view model.
   */
  public Provider<FeatureFlagCacheManager> cacheManagerProvider;

  public Provider<FeedRepository> feedRepositoryProvider;

  @Override
  public ContentActionViewModel get() {
    return newInstance(cacheManagerProvider.get(), feedRepositoryProvider.get());
  }

  public static ContentActionViewModel newInstance(FeatureFlagCacheManager cacheManager,
      FeedRepository feedRepository) {
    return new ContentActionViewModel(cacheManager, feedRepository);
  }
}
