/*
 * Fills a SubmitAnswerWorker's FeedRepository and RetrofitHelper fields. Unlike the other content
 * workers here, injectMembers asks the FeedRepository provider first, then the RetrofitHelper
 * provider, and passes each value to its static setter.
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
public final class SubmitAnswerWorker_MembersInjector implements MembersInjector<SubmitAnswerWorker> {
  // Must be assigned before injectMembers; it is the first provider dereferenced.
  public Provider<FeedRepository> feedRepositoryProvider;

  public Provider<RetrofitHelper> retrofitHelperProvider;

  @Override
  public void injectMembers(SubmitAnswerWorker instance) {
    // If this provider throws, mRetrofitHelper is left unset because its injection comes second.
    injectFeedRepository(instance, feedRepositoryProvider.get());
    injectRetrofitHelper(instance, retrofitHelperProvider.get());
  }

  public static void injectFeedRepository(SubmitAnswerWorker instance,
      FeedRepository feedRepository) {
    instance.mFeedRepository = feedRepository;
  }

  public static void injectRetrofitHelper(SubmitAnswerWorker instance,
      RetrofitHelper retrofitHelper) {
    instance.mRetrofitHelper = retrofitHelper;
  }
}
