/*
 * Sets the fragment's cacheManager field to the instance that cacheManagerProvider supplies.
 */
package com.weldatra.advodroid.assistantredux;

import com.weldatra.advodroid.cache.CacheManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class AssistantServiceDetailsFragment_MembersInjector implements MembersInjector<AssistantServiceDetailsFragment> {
  /**
   * Must be assigned before injectMembers runs, because get() is called on it without a check.
   */
  public Provider<CacheManager> cacheManagerProvider;

  @Override
  public void injectMembers(AssistantServiceDetailsFragment instance) {
    injectCacheManager(instance, cacheManagerProvider.get());
  }

  public static void injectCacheManager(AssistantServiceDetailsFragment instance,
      CacheManager cacheManager) {
    instance.cacheManager = cacheManager;
  }
}
