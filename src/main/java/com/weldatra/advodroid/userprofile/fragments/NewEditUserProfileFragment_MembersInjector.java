/*
 * Fills a NewEditUserProfileFragment's error handler and cache manager from Dagger providers.
 * injectMembers sets the cache manager first and then the error handler, each through a static
 * setter that writes the field directly.
 */
package com.weldatra.advodroid.userprofile.fragments;

import com.weldatra.advodroid.api.network.ErrorHandler;
import com.weldatra.advodroid.cache.CacheManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class NewEditUserProfileFragment_MembersInjector implements MembersInjector<NewEditUserProfileFragment> {
  public Provider<ErrorHandler> errorHandlerProvider;

  public Provider<CacheManager> cacheManagerProvider;

  @Override
  public void injectMembers(NewEditUserProfileFragment instance) {
    // Both provider fields must be assigned before this runs, because get() is called on each.
    injectCacheManager(instance, cacheManagerProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
  }

  public static void injectErrorHandler(NewEditUserProfileFragment instance,
      ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectCacheManager(NewEditUserProfileFragment instance,
      CacheManager cacheManager) {
    // The value lands in the fragment's mCacheManager field.
    instance.mCacheManager = cacheManager;
  }
}
