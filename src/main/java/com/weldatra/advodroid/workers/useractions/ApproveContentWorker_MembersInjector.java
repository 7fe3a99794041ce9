/*
 * Fills an ApproveContentWorker's RetrofitHelper and FeedRepository fields. injectMembers asks
 * each provider once per call and passes the result to a static setter that assigns the worker
 * field directly.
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
public final class ApproveContentWorker_MembersInjector implements MembersInjector<ApproveContentWorker> {
  // Both provider fields are public and must hold a provider before injectMembers is called, or
  // get() throws NullPointerException.
  public Provider<RetrofitHelper> retrofitHelperProvider;

  public Provider<FeedRepository> feedRepositoryProvider;

  @Override
  public void injectMembers(ApproveContentWorker instance) {
    injectRetrofitHelper(instance, retrofitHelperProvider.get());
    injectFeedRepository(instance, feedRepositoryProvider.get());
  }

  public static void injectRetrofitHelper(ApproveContentWorker instance,
      RetrofitHelper retrofitHelper) {
    instance.mRetrofitHelper = retrofitHelper;
  }

  // Writes to feedRepository, which has no m prefix unlike mRetrofitHelper, so renaming that
  // worker field means changing this line as well.
  public static void injectFeedRepository(ApproveContentWorker instance,
      FeedRepository feedRepository) {
    instance.feedRepository = feedRepository;
  }
}
