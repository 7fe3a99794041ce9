/*
 * Sets SubmitContentActivity's single injected field, cacheManager, from its provider.
 */
package com.weldatra.advodroid.submitcontent;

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
public final class SubmitContentActivity_MembersInjector implements MembersInjector<SubmitContentActivity> {
  public Provider<CacheManager> cacheManagerProvider;

  @Override
  public void injectMembers(SubmitContentActivity instance) {
    // The provider is asked once for each call of injectMembers.
    injectCacheManager(instance, cacheManagerProvider.get());
  }

  public static void injectCacheManager(SubmitContentActivity instance, CacheManager cacheManager) {
    instance.cacheManager = cacheManager;
  }
}
