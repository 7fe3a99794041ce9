/*
 * Fills an AcknowledgeContentWorker's dependency fields through Dagger's MembersInjector contract.
 * injectMembers takes one RetrofitHelper and one FeedRepository from the two providers and passes
 * each to a static setter that writes the worker's field directly.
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
public final class AcknowledgeContentWorker_MembersInjector implements MembersInjector<AcknowledgeContentWorker> {
  // Must be assigned before injectMembers runs, or the get() call on it throws
  // NullPointerException.
  public Provider<RetrofitHelper> retrofitHelperProvider;

  public Provider<FeedRepository> feedRepositoryProvider;

  @Override
  public void injectMembers(AcknowledgeContentWorker instance) {
    injectRetrofitHelper(instance, retrofitHelperProvider.get());
    injectFeedRepository(instance, feedRepositoryProvider.get());
  }

  // Being static, this can set the field from an already obtained RetrofitHelper without an
  // injector instance; the direct write needs mRetrofitHelper to be visible within the package.
  public static void injectRetrofitHelper(AcknowledgeContentWorker instance,
      RetrofitHelper retrofitHelper) {
    instance.mRetrofitHelper = retrofitHelper;
  }

  public static void injectFeedRepository(AcknowledgeContentWorker instance,
      FeedRepository feedRepository) {
    instance.mFeedRepository = feedRepository;
  }
}
