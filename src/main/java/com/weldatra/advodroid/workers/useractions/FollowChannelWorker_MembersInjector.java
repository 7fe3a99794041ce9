/*
 * Fills a FollowChannelWorker's fields; unlike most of the content workers here, it supplies a
 * ChannelRepository rather than a FeedRepository. injectMembers fetches the RetrofitHelper and
 * then the ChannelRepository from their providers and hands each to a static setter that assigns
 * the worker field.
 */
package com.weldatra.advodroid.workers.useractions;

import com.weldatra.advodroid.api.retrofit.RetrofitHelper;
import com.weldatra.advodroid.datarepository.channels.ChannelRepository;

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
public final class FollowChannelWorker_MembersInjector implements MembersInjector<FollowChannelWorker> {
  public Provider<RetrofitHelper> retrofitHelperProvider;

  // Must hold a provider before injectMembers runs, or get() throws NullPointerException.
  public Provider<ChannelRepository> channelRepositoryProvider;

  @Override
  public void injectMembers(FollowChannelWorker instance) {
    injectRetrofitHelper(instance, retrofitHelperProvider.get());
    injectChannelRepository(instance, channelRepositoryProvider.get());
  }

  public static void injectRetrofitHelper(FollowChannelWorker instance,
      RetrofitHelper retrofitHelper) {
    instance.mRetrofitHelper = retrofitHelper;
  }

  // Assigns mChannelRepository directly, so that field cannot be private in the worker.
  public static void injectChannelRepository(FollowChannelWorker instance,
      ChannelRepository channelRepository) {
    instance.mChannelRepository = channelRepository;
  }
}
