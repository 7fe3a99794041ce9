package com.weldatra.advodroid.assistantredux.bot;

import com.weldatra.advodroid.cache.CacheManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Sets the fields directly, in the order listed, so the target fields must stay non-private.
 * injectCacheManager assigns mCacheManager.
 */
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AssistantBotFragment_MembersInjector implements MembersInjector<AssistantBotFragment> {
  public Provider<CacheManager> cacheManagerProvider;

  @Override
  public void injectMembers(AssistantBotFragment instance) {
    injectCacheManager(instance, cacheManagerProvider.get());
  }

  public static void injectCacheManager(AssistantBotFragment instance, CacheManager cacheManager) {
    instance.mCacheManager = cacheManager;
  }
}
