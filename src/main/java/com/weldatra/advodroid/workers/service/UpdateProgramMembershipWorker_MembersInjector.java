/*
 * Gives an UpdateProgramMembershipWorker its feed repository and Retrofit helper, in that order,
 * by calling get() on each provider and assigning the result through a static setter. The setters
 * write the worker's m-prefixed fields, so each parameter name differs from the field it fills.
 * Both provider fields must be assigned before injectMembers is called.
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
public final class UpdateProgramMembershipWorker_MembersInjector implements MembersInjector<UpdateProgramMembershipWorker> {
  public Provider<FeedRepository> feedRepositoryProvider;

  public Provider<RetrofitHelper> retrofitHelperProvider;

  @Override
  public void injectMembers(UpdateProgramMembershipWorker instance) {
    injectFeedRepository(instance, feedRepositoryProvider.get());
    injectRetrofitHelper(instance, retrofitHelperProvider.get());
  }

  public static void injectFeedRepository(UpdateProgramMembershipWorker instance,
      FeedRepository feedRepository) {
    instance.mFeedRepository = feedRepository;
  }

  public static void injectRetrofitHelper(UpdateProgramMembershipWorker instance,
      RetrofitHelper retrofitHelper) {
    instance.mRetrofitHelper = retrofitHelper;
  }
}
