/*
 * Fills the three dependencies of BottomSheetShareDialog. injectMembers takes one instance from
 * each provider and passes it to a static setter, which writes the matching field on the dialog.
 */
package com.weldatra.advodroid.ui.common.sharedialog.fragments;

import com.weldatra.advodroid.cache.ProgramDataCacheManager;
import com.weldatra.advodroid.datarepository.feeds.FeedsActionRepository;
import com.weldatra.advodroid.util.EventQueue;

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
public final class BottomSheetShareDialog_MembersInjector implements MembersInjector<BottomSheetShareDialog> {
  public Provider<EventQueue> eventQueueProvider;

  public Provider<FeedsActionRepository> feedsActionRepositoryProvider;

  public Provider<ProgramDataCacheManager> programDataCacheManagerProvider;

  @Override
  public void injectMembers(BottomSheetShareDialog instance) {
    // get() runs once for each provider on every injectMembers call, so an unscoped binding gives
    // each dialog its own instance. A null provider field throws here and leaves the fields after
    // it unset.
    injectEventQueue(instance, eventQueueProvider.get());
    injectFeedsActionRepository(instance, feedsActionRepositoryProvider.get());
    injectProgramDataCacheManager(instance, programDataCacheManagerProvider.get());
  }

  // The setters are public and static, so one field can be set without any provider.
  public static void injectEventQueue(BottomSheetShareDialog instance, EventQueue eventQueue) {
    instance.eventQueue = eventQueue;
  }

  public static void injectFeedsActionRepository(BottomSheetShareDialog instance, FeedsActionRepository feedsActionRepository) {
    instance.feedsActionRepository = feedsActionRepository;
  }

  public static void injectProgramDataCacheManager(BottomSheetShareDialog instance, ProgramDataCacheManager programDataCacheManager) {
    instance.programDataCacheManager = programDataCacheManager;
  }
}
