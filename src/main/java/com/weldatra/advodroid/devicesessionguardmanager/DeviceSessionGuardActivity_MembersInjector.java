/*
 * Fills a DeviceSessionGuardActivity's cache manager and Retrofit helper from two providers.
 * injectMembers reads each provider once per call and hands the values to the static setters,
 * which can also be called on their own.
 */
package com.weldatra.advodroid.devicesessionguardmanager;

import com.weldatra.advodroid.api.retrofit.RetrofitHelper;
import com.weldatra.advodroid.cache.CacheManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Sets the fields directly, in the order listed, so the target fields must stay non-private.
 */
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeviceSessionGuardActivity_MembersInjector implements MembersInjector<DeviceSessionGuardActivity> {
  // Both provider fields start null and must be set before injectMembers runs, or its get call
  // throws a NullPointerException.
  public Provider<CacheManager> cacheManagerProvider;

  public Provider<RetrofitHelper> retrofitHelperProvider;

  @Override
  public void injectMembers(DeviceSessionGuardActivity instance) {
    injectCacheManager(instance, cacheManagerProvider.get());
    injectRetrofitHelper(instance, retrofitHelperProvider.get());
  }

  public static void injectCacheManager(DeviceSessionGuardActivity instance, CacheManager cacheManager) {
    instance.cacheManager = cacheManager;
  }

  public static void injectRetrofitHelper(DeviceSessionGuardActivity instance, RetrofitHelper retrofitHelper) {
    instance.retrofitHelper = retrofitHelper;
  }
}
