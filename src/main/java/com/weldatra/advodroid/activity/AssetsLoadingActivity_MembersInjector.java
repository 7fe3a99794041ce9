/*
 * Fills the four m-prefixed fields of AssetsLoadingActivity, in this order: retrofit helper, feed
 * repository, cache manager, programs repository, with one get per provider. Each static setter
 * writes a single field and can be called on its own.
 */
package com.weldatra.advodroid.activity;

import com.weldatra.advodroid.api.retrofit.RetrofitHelper;
import com.weldatra.advodroid.cache.CacheManager;
import com.weldatra.advodroid.datarepository.feeds.FeedDataRepository;
import com.weldatra.advodroid.datarepository.programs.ProgramsRepository;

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
public final class AssetsLoadingActivity_MembersInjector implements MembersInjector<AssetsLoadingActivity> {
  // Every provider must be set before injectMembers runs; otherwise the first null one throws and
  // the fields after it stay unset.
  public Provider<RetrofitHelper> retrofitHelperProvider;

  public Provider<FeedDataRepository> feedDataRepositoryProvider;

  public Provider<CacheManager> cacheManagerProvider;

  public Provider<ProgramsRepository> programsRepositoryProvider;

  @Override
  public void injectMembers(AssetsLoadingActivity instance) {
    injectRetrofitHelper(instance, retrofitHelperProvider.get());
    injectFeedDataRepository(instance, feedDataRepositoryProvider.get());
    injectCacheManager(instance, cacheManagerProvider.get());
    injectProgramsRepository(instance, programsRepositoryProvider.get());
  }

  public static void injectRetrofitHelper(AssetsLoadingActivity instance,
      RetrofitHelper retrofitHelper) {
    instance.mRetrofitHelper = retrofitHelper;
  }

  public static void injectFeedDataRepository(AssetsLoadingActivity instance,
      FeedDataRepository feedRepository) {
    instance.mFeedRepository = feedRepository;
  }

  public static void injectCacheManager(AssetsLoadingActivity instance, CacheManager cacheManager) {
    instance.mCacheManager = cacheManager;
  }

  public static void injectProgramsRepository(AssetsLoadingActivity instance,
      ProgramsRepository programsRepository) {
    instance.mProgramsRepository = programsRepository;
  }
}
