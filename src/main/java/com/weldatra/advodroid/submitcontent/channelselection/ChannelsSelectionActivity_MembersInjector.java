/*
 * Injects the activity's CacheManager: injectMembers takes an instance from the provider and
 * passes it to the static injectCacheManager, which assigns the activity's cacheManager field.
 */
package com.weldatra.advodroid.submitcontent.channelselection;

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
public final class ChannelsSelectionActivity_MembersInjector implements MembersInjector<ChannelsSelectionActivity> {
  // Must be set before injectMembers runs; if it is still null, the get call throws there.
  public Provider<CacheManager> cacheManagerProvider;

  @Override
  public void injectMembers(ChannelsSelectionActivity instance) {
    // Takes a fresh result from the provider on each call; the provider's scope decides whether
    // that is a new or a shared CacheManager.
    injectCacheManager(instance, cacheManagerProvider.get());
  }

  public static void injectCacheManager(ChannelsSelectionActivity instance, CacheManager cacheManager) {
    instance.cacheManager = cacheManager;
  }
}
