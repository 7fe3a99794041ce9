package com.weldatra.advodroid.dinjection.modules;

import com.weldatra.advodroid.datarepository.channels.ChannelDataRepository;
import com.weldatra.advodroid.datarepository.channels.ChannelRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Calls DataModule.provideChannelRepository with the values its providers give. Each get() asks
 * the module again, so a single shared instance depends on the component caching the result.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_ProvideChannelRepositoryFactory implements Factory<ChannelRepository> {
  public DataModule module;

  public Provider<ChannelDataRepository> channelDataRepositoryProvider;

  @Override
  public ChannelRepository get() {
    return provideChannelRepository(module, channelDataRepositoryProvider.get());
  }

  public static ChannelRepository provideChannelRepository(DataModule instance, ChannelDataRepository channelDataRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideChannelRepository(channelDataRepository));
  }
}
