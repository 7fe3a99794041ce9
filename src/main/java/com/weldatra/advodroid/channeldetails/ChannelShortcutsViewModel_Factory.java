/*
 * Creates ChannelShortcutsViewModel objects from a ChannelRepository provider, through get() or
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
public final class ChannelShortcutsViewModel_Factory implements Factory<ChannelShortcutsViewModel> {
  public Provider<ChannelRepository> repository;

  @Override
  public ChannelShortcutsViewModel get() {
    // A new view model is built on every call. The repository it receives is shared only if its
    // provider caches it.
    return newInstance(repository.get());
  }

  public static ChannelShortcutsViewModel newInstance(ChannelRepository repository) {
    return new ChannelShortcutsViewModel(repository);
  }
}
