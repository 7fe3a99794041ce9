package com.weldatra.advodroid.cache;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Sets the fields directly, in the order listed, so the target fields must stay non-private.
 * injectProgramDataCacheManager assigns mProgramDataCacheManager.
 */
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChannelCacheManager_MembersInjector implements MembersInjector<ChannelCacheManager> {
  public Provider<ProgramDataCacheManager> programDataCacheManagerProvider;

  @Override
  public void injectMembers(ChannelCacheManager instance) {
    injectProgramDataCacheManager(instance, programDataCacheManagerProvider.get());
  }

  public static void injectProgramDataCacheManager(ChannelCacheManager instance, ProgramDataCacheManager programDataCacheManager) {
    instance.mProgramDataCacheManager = programDataCacheManager;
  }
}
