/*
 * Fills the three injected fields of a SwitchProgramEventHandler: injectMembers takes one instance
 * from each provider and passes it to a static setter that assigns the matching field.
 */
package com.weldatra.advodroid.events.handlers;

import com.weldatra.advodroid.api.retrofit.RetrofitHelper;
import com.weldatra.advodroid.cache.CacheManager;
import com.weldatra.advodroid.datarepository.programs.ProgramsRepository;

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
public final class SwitchProgramEventHandler_MembersInjector implements MembersInjector<SwitchProgramEventHandler> {
  public Provider<ProgramsRepository> programsRepositoryProvider;

  public Provider<RetrofitHelper> retrofitHelperProvider;

  public Provider<CacheManager> cacheManagerProvider;

  // All three provider fields must be set before this runs; a null provider makes the call throw a
  // NullPointerException partway through.
  @Override
  public void injectMembers(SwitchProgramEventHandler instance) {
    // Each get() runs just before its setter, so the provider's scope decides whether handlers
    // share one repository instance.
    injectProgramsRepository(instance, programsRepositoryProvider.get());
    injectRetrofitHelper(instance, retrofitHelperProvider.get());
    injectCacheManager(instance, cacheManagerProvider.get());
  }

  public static void injectProgramsRepository(SwitchProgramEventHandler instance, ProgramsRepository programsRepository) {
    // This plain assignment needs a non-private field.
    instance.programsRepository = programsRepository;
  }

  public static void injectRetrofitHelper(SwitchProgramEventHandler instance, RetrofitHelper retrofitHelper) {
    instance.retrofitHelper = retrofitHelper;
  }

  public static void injectCacheManager(SwitchProgramEventHandler instance, CacheManager cacheManager) {
    instance.cacheManager = cacheManager;
  }
}
