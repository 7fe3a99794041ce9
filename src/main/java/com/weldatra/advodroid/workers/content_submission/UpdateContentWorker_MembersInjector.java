/*
 * Fills an UpdateContentWorker's dependencies: the four inherited fields through
 * BaseContentSubmissionWorker_MembersInjector's static setters, then the feed and feed-action
 * repositories through this class's own setters. Passing the instance to those setters compiles
 * only because UpdateContentWorker is a BaseContentSubmissionWorker. All six provider fields must
 * be set before injectMembers, because each one is dereferenced with get().
 */
package com.weldatra.advodroid.workers.content_submission;

import com.weldatra.advodroid.api.retrofit.RetrofitHelper;
import com.weldatra.advodroid.appconfiguration.ConfigurationReader;
import com.weldatra.advodroid.cache.CacheManager;
import com.weldatra.advodroid.datarepository.feeds.FeedRepository;
import com.weldatra.advodroid.datarepository.feeds.FeedsActionRepository;
import com.weldatra.advodroid.datarepository.workers.WorkersRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class UpdateContentWorker_MembersInjector implements MembersInjector<UpdateContentWorker> {
  public Provider<ConfigurationReader> configurationReaderProvider;

  public Provider<RetrofitHelper> retrofitHelperProvider;

  public Provider<CacheManager> cacheManagerProvider;

  public Provider<WorkersRepository> workersRepositoryProvider;

  public Provider<FeedRepository> feedRepositoryProvider;

  public Provider<FeedsActionRepository> feedsActionRepositoryProvider;

  @Override
  public void injectMembers(UpdateContentWorker instance) {
    // Reusing the base setters keeps the base field names in one place, so renaming a base field
    // needs a change only in the base injector.
    BaseContentSubmissionWorker_MembersInjector.injectConfigurationReader(instance, configurationReaderProvider.get());
    BaseContentSubmissionWorker_MembersInjector.injectRetrofitHelper(instance, retrofitHelperProvider.get());
    BaseContentSubmissionWorker_MembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
    BaseContentSubmissionWorker_MembersInjector.injectWorkersRepository(instance, workersRepositoryProvider.get());
    // The subclass's own fields are set after the inherited ones; if an earlier get() throws,
    // these two stay unset.
    injectFeedRepository(instance, feedRepositoryProvider.get());
    injectFeedsActionRepository(instance, feedsActionRepositoryProvider.get());
  }

  public static void injectFeedRepository(UpdateContentWorker instance,
      FeedRepository feedRepository) {
    instance.mFeedRepository = feedRepository;
  }

  public static void injectFeedsActionRepository(UpdateContentWorker instance,
      FeedsActionRepository feedsActionRepository) {
    instance.feedsActionRepository = feedsActionRepository;
  }
}
