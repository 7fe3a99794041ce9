/*
 * Sets a FetchFeedItemWorker's Retrofit helper and feed repository from two providers.
 * injectMembers reads each provider once and passes the value to a public static setter, which
 * other code can also call directly to set a single field. Both provider fields must be non-null
 * before injection.
 */
package com.weldatra.advodroid.workers.service;

import com.weldatra.advodroid.api.retrofit.RetrofitHelper;
import com.weldatra.advodroid.datarepository.feeds.FeedRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class FetchFeedItemWorker_MembersInjector implements MembersInjector<FetchFeedItemWorker> {
  public Provider<RetrofitHelper> retrofitHelperProvider;

  public Provider<FeedRepository> feedRepositoryProvider;

  @Override
  public void injectMembers(FetchFeedItemWorker instance) {
    injectRetrofitHelper(instance, retrofitHelperProvider.get());
    injectFeedRepository(instance, feedRepositoryProvider.get());
  }

  public static void injectRetrofitHelper(FetchFeedItemWorker instance,
      RetrofitHelper retrofitHelper) {
    instance.retrofitHelper = retrofitHelper;
  }

  public static void injectFeedRepository(FetchFeedItemWorker instance,
      FeedRepository feedRepository) {
    instance.feedRepository = feedRepository;
  }
}
