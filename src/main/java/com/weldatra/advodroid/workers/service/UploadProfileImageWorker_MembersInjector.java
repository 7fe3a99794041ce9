/*
 * Injects three dependencies into an UploadProfileImageWorker: a user-action service, a Retrofit
 * helper and a cache manager. injectMembers pulls one value from each provider in that order and
 * passes it to the matching public static setter, which writes it directly into the worker's
 * field. The providers are read on every call, so injecting two workers asks each provider twice;
 * all three provider fields must be set first.
 */
package com.weldatra.advodroid.workers.service;

import com.weldatra.advodroid.api.retrofit.RetrofitHelper;
import com.weldatra.advodroid.api.services.UserActionService;
import com.weldatra.advodroid.cache.CacheManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class UploadProfileImageWorker_MembersInjector implements MembersInjector<UploadProfileImageWorker> {
  public Provider<UserActionService> userActionServiceProvider;

  public Provider<RetrofitHelper> retrofitHelperProvider;

  public Provider<CacheManager> cacheManagerProvider;

  @Override
  public void injectMembers(UploadProfileImageWorker instance) {
    // If a provider's get() throws here, injection stops, and the Retrofit helper and cache
    // manager fields stay unset.
    injectUserActionService(instance, userActionServiceProvider.get());
    injectRetrofitHelper(instance, retrofitHelperProvider.get());
    injectCacheManager(instance, cacheManagerProvider.get());
  }

  public static void injectUserActionService(UploadProfileImageWorker instance,
      UserActionService userActionService) {
    instance.userActionService = userActionService;
  }

  public static void injectRetrofitHelper(UploadProfileImageWorker instance,
      RetrofitHelper retrofitHelper) {
    instance.mRetrofitHelper = retrofitHelper;
  }

  public static void injectCacheManager(UploadProfileImageWorker instance,
      CacheManager cacheManager) {
    instance.mCacheManager = cacheManager;
  }
}
