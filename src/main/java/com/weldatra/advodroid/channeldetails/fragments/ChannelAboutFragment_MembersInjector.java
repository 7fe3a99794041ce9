/*
 * Injects ChannelAboutFragment's members: injectMembers pulls one ChannelRepository from its
 * provider and hands it to the static setter, which can also be called on its own.
 */
package com.weldatra.advodroid.channeldetails.fragments;

import com.weldatra.advodroid.datarepository.channels.ChannelRepository;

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
public final class ChannelAboutFragment_MembersInjector implements MembersInjector<ChannelAboutFragment> {
  // Read on every injectMembers call, so it must be set before the first one.
  public Provider<ChannelRepository> channelRepositoryProvider;

  @Override
  public void injectMembers(ChannelAboutFragment instance) {
    injectChannelRepository(instance, channelRepositoryProvider.get());
  }

  public static void injectChannelRepository(ChannelAboutFragment instance, ChannelRepository channelRepository) {
    instance.channelRepository = channelRepository;
  }
}
