/*
 * Fills ChannelFeedActivity's injected fields. The superclass field is injected through
 * SuperActivity_MembersInjector first, and the activity's own cacheManager is set afterwards.
 */
package com.weldatra.advodroid.channeldetails;

import com.weldatra.advodroid.activity.SuperActivity_MembersInjector;
import com.weldatra.advodroid.cache.CacheManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChannelFeedActivity_MembersInjector implements MembersInjector<ChannelFeedActivity> {
  public Provider<CacheManager> superCacheManagerProvider;

  public Provider<CacheManager> cacheManagerProvider;

  @Override
  public void injectMembers(ChannelFeedActivity instance) {
    // Superclass fields are injected before subclass fields. Each provider is read once per
    // injection, and the two may return different CacheManager objects.
    SuperActivity_MembersInjector.injectCacheManager(instance, superCacheManagerProvider.get());
    injectCacheManager(instance, cacheManagerProvider.get());
  }

  public static void injectCacheManager(ChannelFeedActivity instance, CacheManager cacheManager) {
    instance.cacheManager = cacheManager;
  }
}
