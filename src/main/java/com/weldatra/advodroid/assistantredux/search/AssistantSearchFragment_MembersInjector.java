/*
 * Dagger members injector for AssistantSearchFragment: each injectMembers call takes a
 * CacheManager from the provider and stores it through the static setter, which can also be used
 * on its own.
 */
package com.weldatra.advodroid.assistantredux.search;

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
public final class AssistantSearchFragment_MembersInjector implements MembersInjector<AssistantSearchFragment> {
  public Provider<CacheManager> cacheManagerProvider;

  @Override
  public void injectMembers(AssistantSearchFragment instance) {
    injectCacheManager(instance, cacheManagerProvider.get());
  }

  public static void injectCacheManager(AssistantSearchFragment instance, CacheManager cacheManager) {
    // The field stays unset until the fragment's first onAttach triggers injection.
    instance.cacheManager = cacheManager;
  }
}
