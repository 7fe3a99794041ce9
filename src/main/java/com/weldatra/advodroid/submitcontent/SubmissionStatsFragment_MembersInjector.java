/*
 * Injects SubmissionStatsFragment's three fields. injectMembers asks each provider once per call
 * and passes the value to a static helper. Each helper sets one field, so a field can also be set
 * on its own.
 */
package com.weldatra.advodroid.submitcontent;

import com.weldatra.advodroid.api.network.ErrorHandler;
import com.weldatra.advodroid.cache.CacheManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Sets the fields directly, in the order listed, so the target fields must stay non-private.
 * injectSubmissionStatsClickHandler assigns clickHandler. injectCacheManager assigns
 * mCacheManager.
 */
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SubmissionStatsFragment_MembersInjector implements MembersInjector<SubmissionStatsFragment> {
  public Provider<ErrorHandler> errorHandlerProvider;

  public Provider<SubmissionStatsClickHandler> submissionStatsClickHandlerProvider;

  public Provider<CacheManager> cacheManagerProvider;

  @Override
  public void injectMembers(SubmissionStatsFragment instance) {
    // The order is errorHandler, then clickHandler, then mCacheManager. Whether each get returns a
    // new or a shared instance depends on that type's binding.
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectSubmissionStatsClickHandler(instance, submissionStatsClickHandlerProvider.get());
    injectCacheManager(instance, cacheManagerProvider.get());
  }

  public static void injectErrorHandler(SubmissionStatsFragment instance, ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectSubmissionStatsClickHandler(SubmissionStatsFragment instance, SubmissionStatsClickHandler submissionStatsClickHandler) {
    instance.clickHandler = submissionStatsClickHandler;
  }

  public static void injectCacheManager(SubmissionStatsFragment instance, CacheManager cacheManager) {
    instance.mCacheManager = cacheManager;
  }
}
