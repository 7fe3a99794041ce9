/*
 * Fills a ContentViewedWorker's RetrofitHelper and FeedRepository fields. injectMembers pulls each
 * dependency from its provider and passes it to a static setter that writes the field directly, so
 * both fields must be reachable from this package.
 */
package com.weldatra.advodroid.workers.useractions;

import com.weldatra.advodroid.api.retrofit.RetrofitHelper;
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
public final class ContentViewedWorker_MembersInjector implements MembersInjector<ContentViewedWorker> {
  // Must be set before injectMembers; get() is called on it once per injection.
  public Provider<RetrofitHelper> retrofitHelperProvider;

  public Provider<FeedRepository> feedRepositoryProvider;

  @Override
  public void injectMembers(ContentViewedWorker instance) {
    injectRetrofitHelper(instance, retrofitHelperProvider.get());
    injectFeedRepository(instance, feedRepositoryProvider.get());
  }

  public static void injectRetrofitHelper(ContentViewedWorker instance,
      RetrofitHelper retrofitHelper) {
    instance.mRetrofitHelper = retrofitHelper;
  }

  // Overwrites any value already in mFeedRepository, so calling injectMembers twice replaces both
  // fields.
  public static void injectFeedRepository(ContentViewedWorker instance,
      FeedRepository feedRepository) {
    instance.mFeedRepository = feedRepository;
  }
}
