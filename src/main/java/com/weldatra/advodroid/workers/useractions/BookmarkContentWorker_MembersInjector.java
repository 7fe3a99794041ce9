/*
 * Sets a BookmarkContentWorker's RetrofitHelper and FeedRepository. injectMembers fetches one
 * value from each provider, RetrofitHelper first, and each value goes through its own static
 * setter that assigns the worker's field with no checks.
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
public final class BookmarkContentWorker_MembersInjector implements MembersInjector<BookmarkContentWorker> {
  // Null until something assigns it; injectMembers dereferences it without a check.
  public Provider<RetrofitHelper> retrofitHelperProvider;

  public Provider<FeedRepository> feedRepositoryProvider;

  @Override
  public void injectMembers(BookmarkContentWorker instance) {
    injectRetrofitHelper(instance, retrofitHelperProvider.get());
    injectFeedRepository(instance, feedRepositoryProvider.get());
  }

  public static void injectRetrofitHelper(BookmarkContentWorker instance,
      RetrofitHelper retrofitHelper) {
    instance.mRetrofitHelper = retrofitHelper;
  }

  // A null FeedRepository is stored as is, since the setter does no validation.
  public static void injectFeedRepository(BookmarkContentWorker instance,
      FeedRepository feedRepository) {
    instance.mFeedRepository = feedRepository;
  }
}
