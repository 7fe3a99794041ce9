/*
 * Fills the dialog fragment's three @Inject fields: injectMembers draws one instance from each
 * provider and hands it to the matching static setter.
 */
package com.weldatra.advodroid.deeplinking;

import com.weldatra.advodroid.api.retrofit.RetrofitHelper;
import com.weldatra.advodroid.cache.ProgramDataCacheManager;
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
public final class ContentDeepLinkDialogFragment_MembersInjector implements MembersInjector<ContentDeepLinkDialogFragment> {
  public Provider<ProgramDataCacheManager> programDataCacheManagerProvider;

  public Provider<RetrofitHelper> retrofitHelperProvider;

  public Provider<ProgramsRepository> programsRepositoryProvider;

  // Each call asks every provider anew, so whether two fragments share an instance depends on the
  // binding's scope, not on this class.
  @Override
  public void injectMembers(ContentDeepLinkDialogFragment instance) {
    // A provider whose get() throws stops the run and leaves the later fields unset.
    injectProgramDataCacheManager(instance, programDataCacheManagerProvider.get());
    injectRetrofitHelper(instance, retrofitHelperProvider.get());
    injectProgramsRepository(instance, programsRepositoryProvider.get());
  }

  // The static setters let a caller set one field alone, without providers.
  public static void injectProgramDataCacheManager(ContentDeepLinkDialogFragment instance, ProgramDataCacheManager programDataCacheManager) {
    instance.programDataCacheManager = programDataCacheManager;
  }

  public static void injectRetrofitHelper(ContentDeepLinkDialogFragment instance, RetrofitHelper retrofitHelper) {
    instance.retrofitHelper = retrofitHelper;
  }

  public static void injectProgramsRepository(ContentDeepLinkDialogFragment instance, ProgramsRepository programsRepository) {
    instance.programsRepository = programsRepository;
  }
}
