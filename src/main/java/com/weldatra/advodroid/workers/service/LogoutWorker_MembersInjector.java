/*
 * Fills a LogoutWorker's program-data cache manager and Retrofit helper. injectMembers takes one
 * value from each provider, the cache manager first, and assigns it through the matching static
 * setter. Both provider fields start unset, so they need values before injectMembers runs, or
 * get() throws a NullPointerException.
 */
package com.weldatra.advodroid.workers.service;

import com.weldatra.advodroid.api.retrofit.RetrofitHelper;
import com.weldatra.advodroid.cache.ProgramDataCacheManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class LogoutWorker_MembersInjector implements MembersInjector<LogoutWorker> {
  public Provider<ProgramDataCacheManager> programDataCacheManagerProvider;

  public Provider<RetrofitHelper> retrofitHelperProvider;

  @Override
  public void injectMembers(LogoutWorker instance) {
    injectProgramDataCacheManager(instance, programDataCacheManagerProvider.get());
    injectRetrofitHelper(instance, retrofitHelperProvider.get());
  }

  public static void injectProgramDataCacheManager(LogoutWorker instance,
      ProgramDataCacheManager programDataCacheManager) {
    instance.programDataCacheManager = programDataCacheManager;
  }

  public static void injectRetrofitHelper(LogoutWorker instance, RetrofitHelper retrofitHelper) {
    instance.retrofitHelper = retrofitHelper;
  }
}
