/*
 * Creates ChannelFeedViewModel objects from providers for the channel repository, the channel
 * cache manager and the error handler. get() passes them in that order to the static newInstance.
 */
package com.weldatra.advodroid.channeldetails;

import com.weldatra.advodroid.api.network.ErrorHandler;
import com.weldatra.advodroid.cache.ChannelCacheManager;
import com.weldatra.advodroid.datarepository.channels.ChannelRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChannelFeedViewModel_Factory implements Factory<ChannelFeedViewModel> {
  public Provider<ChannelRepository> repository;

  public Provider<ChannelCacheManager> channelCacheManagerProvider;

  public Provider<ErrorHandler> errorHandlerProvider;

  @Override
  public ChannelFeedViewModel get() {
    // The argument order must match the constructor's. Each call builds a new view model from
    // freshly read provider values.
    return newInstance(repository.get(), channelCacheManagerProvider.get(), errorHandlerProvider.get());
  }

  public static ChannelFeedViewModel newInstance(ChannelRepository repository,
      ChannelCacheManager channelCacheManager, ErrorHandler errorHandler) {
    return new ChannelFeedViewModel(repository, channelCacheManager, errorHandler);
  }
}
