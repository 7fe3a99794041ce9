package com.weldatra.advodroid.assistantredux;

import com.weldatra.advodroid.cache.CacheManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Sets the fields directly, in the order listed, so the target fields must stay non-private. The
 * nullable property is a @JvmField, so its field is public.
 */
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AssistantDetailsFragment_MembersInjector implements MembersInjector<AssistantDetailsFragment> {
  public Provider<CacheManager> cacheManagerProvider;

  @Override
  public void injectMembers(AssistantDetailsFragment instance) {
    injectCacheManager(instance, cacheManagerProvider.get());
  }

  public static void injectCacheManager(AssistantDetailsFragment instance, CacheManager cacheManager) {
    instance.cacheManager = cacheManager;
  }
}
