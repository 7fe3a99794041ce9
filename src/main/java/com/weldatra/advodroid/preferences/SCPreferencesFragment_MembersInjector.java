/*
 * Fills the three injected fields of an SCPreferencesFragment from providers. injectMembers takes
 * one value from each provider and passes it to the matching static setter. Each static setter can
 * also be called on its own with a value already in hand, without going through the providers.
 */
package com.weldatra.advodroid.preferences;

import com.weldatra.advodroid.api.retrofit.RetrofitHelper;
import com.weldatra.advodroid.cache.ProgramDataCacheManager;
import com.weldatra.advodroid.util.EventQueue;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Sets the fields directly, in the order listed, so the target fields must stay non-private.
 * injectRetrofitHelper assigns mRetrofitHelper. injectEventQueue assigns mEventQueue.
 * injectProgramDataCacheManager assigns mProgramDataCacheManager.
 */
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SCPreferencesFragment_MembersInjector implements MembersInjector<SCPreferencesFragment> {
  // Each injectMembers call asks this provider once for its value.
  public Provider<RetrofitHelper> retrofitHelperProvider;

  public Provider<EventQueue> eventQueueProvider;

  public Provider<ProgramDataCacheManager> programDataCacheManagerProvider;

  // The fields are set in this order: retrofit helper, then event queue, then cache manager. A
  // provider that throws leaves the fields after it unset.
  @Override
  public void injectMembers(SCPreferencesFragment instance) {
    injectRetrofitHelper(instance, retrofitHelperProvider.get());
    injectEventQueue(instance, eventQueueProvider.get());
    injectProgramDataCacheManager(instance, programDataCacheManagerProvider.get());
  }

  public static void injectRetrofitHelper(SCPreferencesFragment instance, RetrofitHelper retrofitHelper) {
    instance.mRetrofitHelper = retrofitHelper;
  }

  public static void injectEventQueue(SCPreferencesFragment instance, EventQueue eventQueue) {
    instance.mEventQueue = eventQueue;
  }

  public static void injectProgramDataCacheManager(SCPreferencesFragment instance, ProgramDataCacheManager programDataCacheManager) {
    instance.mProgramDataCacheManager = programDataCacheManager;
  }
}
