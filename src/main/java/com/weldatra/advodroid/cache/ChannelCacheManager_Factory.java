package com.weldatra.advodroid.cache;

import com.weldatra.advodroid.datarepository.channels.ChannelRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Builds ChannelCacheManager from its ChannelRepository, then fills its ProgramDataCacheManager
 * field through ChannelCacheManager_MembersInjector before handing it out. Each get() builds a new
 * instance; the component's DoubleCheck keeps the singleton.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChannelCacheManager_Factory implements Factory<ChannelCacheManager> {
  public Provider<ChannelRepository> mChannelRepositoryProvider;

  public Provider<ProgramDataCacheManager> mProgramDataCacheManagerProvider;

  @Override
  public ChannelCacheManager get() {
    ChannelCacheManager instance = newInstance(mChannelRepositoryProvider.get());
    ChannelCacheManager_MembersInjector.injectProgramDataCacheManager(instance, mProgramDataCacheManagerProvider.get());
    return instance;
  }

  public static ChannelCacheManager newInstance(ChannelRepository mChannelRepository) {
    return new ChannelCacheManager(mChannelRepository);
  }
}
