/*
 * Fills a PostShareWorker's three dependency fields, the only worker here that also receives a
 * CacheManager. injectMembers takes one value from each provider, in the order RetrofitHelper,
 * FeedRepository, CacheManager, and hands each to its own static setter that writes the worker
 * field directly.
 */
package com.weldatra.advodroid.workers.useractions;

import com.weldatra.advodroid.api.retrofit.RetrofitHelper;
import com.weldatra.advodroid.cache.CacheManager;
import com.weldatra.advodroid.datarepository.feeds.FeedRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class PostShareWorker_MembersInjector implements MembersInjector<PostShareWorker> {
  // Each of the three provider fields must be set before injectMembers runs; any null one makes
  // its get() call throw NullPointerException.
  public Provider<RetrofitHelper> retrofitHelperProvider;

  public Provider<FeedRepository> feedRepositoryProvider;

  public Provider<CacheManager> cacheManagerProvider;

  @Override
  public void injectMembers(PostShareWorker instance) {
    injectRetrofitHelper(instance, retrofitHelperProvider.get());
    injectFeedRepository(instance, feedRepositoryProvider.get());
    // Runs last, so if the CacheManager provider throws, the first two fields have already been
    // written.
    injectCacheManager(instance, cacheManagerProvider.get());
  }

  public static void injectRetrofitHelper(PostShareWorker instance,
      RetrofitHelper retrofitHelper) {
    instance.mRetrofitHelper = retrofitHelper;
  }

  public static void injectFeedRepository(PostShareWorker instance,
      FeedRepository feedRepository) {
    instance.mFeedRepository = feedRepository;
  }

  // Static setter for a single field; it can be used on its own to replace mCacheManager without
  // touching the other two.
  public static void injectCacheManager(PostShareWorker instance, CacheManager cacheManager) {
    instance.mCacheManager = cacheManager;
  }
}
