/*
 * Copies dependencies into a BaseContentSubmissionWorker's fields, one for each provider.
 * injectMembers calls get() on each of the four providers in turn and passes the value to a static
 * setter. The static setters are public, so injectors for subclasses, such as
 * UpdateContentWorker's, reuse them for the inherited fields. The provider fields start null and
 * must be assigned before injectMembers runs, or the first get() throws a NullPointerException.
 */
package com.weldatra.advodroid.workers.content_submission;

import com.weldatra.advodroid.api.retrofit.RetrofitHelper;
import com.weldatra.advodroid.appconfiguration.ConfigurationReader;
import com.weldatra.advodroid.cache.CacheManager;
import com.weldatra.advodroid.datarepository.workers.WorkersRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class BaseContentSubmissionWorker_MembersInjector implements MembersInjector<BaseContentSubmissionWorker> {
  public Provider<ConfigurationReader> configurationReaderProvider;

  public Provider<RetrofitHelper> retrofitHelperProvider;

  public Provider<CacheManager> cacheManagerProvider;

  public Provider<WorkersRepository> workersRepositoryProvider;

  @Override
  public void injectMembers(BaseContentSubmissionWorker instance) {
    // Order is configuration reader, Retrofit helper, cache manager, workers repository; each
    // provider's get() runs once per injectMembers call.
    injectConfigurationReader(instance, configurationReaderProvider.get());
    injectRetrofitHelper(instance, retrofitHelperProvider.get());
    injectCacheManager(instance, cacheManagerProvider.get());
    injectWorkersRepository(instance, workersRepositoryProvider.get());
  }

  public static void injectConfigurationReader(BaseContentSubmissionWorker instance,
      ConfigurationReader configurationReader) {
    instance.configurationReader = configurationReader;
  }

  public static void injectCacheManager(BaseContentSubmissionWorker instance,
      CacheManager cacheManager) {
    instance.mCacheManager = cacheManager;
  }

  public static void injectWorkersRepository(BaseContentSubmissionWorker instance,
      WorkersRepository workersRepository) {
    instance.mWorkersRepository = workersRepository;
  }

  public static void injectRetrofitHelper(BaseContentSubmissionWorker instance,
      RetrofitHelper retrofitHelper) {
    instance.retrofitHelper = retrofitHelper;
  }
}
