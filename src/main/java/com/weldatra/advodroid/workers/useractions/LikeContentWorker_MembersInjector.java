/*
 * Sets a LikeContentWorker's RetrofitHelper and FeedRepository. injectMembers draws each value
 * from its provider and passes it to a static setter that writes the matching worker field with no
 * validation.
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
public final class LikeContentWorker_MembersInjector implements MembersInjector<LikeContentWorker> {
  // Both provider fields are public and unset here; whoever builds this injector must assign them
  // before injectMembers is called.
  public Provider<RetrofitHelper> retrofitHelperProvider;

  public Provider<FeedRepository> feedRepositoryProvider;

  @Override
  public void injectMembers(LikeContentWorker instance) {
    injectRetrofitHelper(instance, retrofitHelperProvider.get());
    injectFeedRepository(instance, feedRepositoryProvider.get());
  }

  public static void injectRetrofitHelper(LikeContentWorker instance,
      RetrofitHelper retrofitHelper) {
    instance.mRetrofitHelper = retrofitHelper;
  }

  // Being static, this can be called with a FeedRepository obtained elsewhere, without an injector
  // instance.
  public static void injectFeedRepository(LikeContentWorker instance,
      FeedRepository feedRepository) {
    instance.mFeedRepository = feedRepository;
  }
}
