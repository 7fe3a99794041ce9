/*
 * Fills the cacheManager field of an already built MessageProcessor with the instance its provider
 * supplies.
 */
package com.weldatra.advodroid.assistantredux.search;

import com.weldatra.advodroid.cache.ProgramDataCacheManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class MessageProcessor_MembersInjector implements MembersInjector<MessageProcessor> {
  public Provider<ProgramDataCacheManager> cacheManagerProvider;

  @Override
  public void injectMembers(MessageProcessor instance) {
    // cacheManagerProvider must be assigned before this runs.
    injectCacheManager(instance, cacheManagerProvider.get());
  }

  public static void injectCacheManager(MessageProcessor instance,
      ProgramDataCacheManager cacheManager) {
    instance.cacheManager = cacheManager;
  }
}
