/*
 * Creates ChannelAboutPageViewModel objects from a ChannelRepository provider, through get() or
 * directly through the static newInstance.
 */
package com.weldatra.advodroid.channeldetails;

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
public final class ChannelAboutPageViewModel_Factory implements Factory<ChannelAboutPageViewModel> {
  public Provider<ChannelRepository> repository;

  @Override
  public ChannelAboutPageViewModel get() {
    // Each call reads the repository provider and builds a new view model. Keeping one per screen
    // depends on the ViewModel store, not on this method.
    return newInstance(repository.get());
  }

  public static ChannelAboutPageViewModel newInstance(ChannelRepository repository) {
    return new ChannelAboutPageViewModel(repository);
  }
}
