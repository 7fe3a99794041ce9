/*
 * Fills the four injected fields of a BaseAuthorizationManager from their providers, calling each
 * provider's get once per injectMembers. Each static method writes one field. This works because
 * the manager's lateinit properties expose their backing fields. Until a field is written, reading
 * it in the manager throws UninitializedPropertyAccessException.
 */
package com.weldatra.advodroid.login.authorization.authorizationManager.baseManager;

import com.weldatra.advodroid.api.retrofit.RetrofitHelper;
import com.weldatra.advodroid.cache.CacheManager;
import com.weldatra.advodroid.datarepository.programs.ProgramsDataRepository;
import com.weldatra.advodroid.util.helpers.ProgramDataHelper;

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
public final class BaseAuthorizationManager_MembersInjector implements MembersInjector<BaseAuthorizationManager> {
  // The providers are public fields set from outside, and a null provider throws as soon as
  // injectMembers calls it.
  public Provider<RetrofitHelper> retrofitHelperProvider;

  public Provider<CacheManager> cacheManagerProvider;

  public Provider<ProgramsDataRepository> programsDataRepositoryProvider;

  public Provider<ProgramDataHelper> programDataHelperProvider;

  @Override
  public void injectMembers(BaseAuthorizationManager instance) {
    // Whether get returns a new or a shared instance depends on the binding's scope, which this
    // class does not choose.
    injectRetrofitHelper(instance, retrofitHelperProvider.get());
    injectCacheManager(instance, cacheManagerProvider.get());
    injectProgramsDataRepository(instance, programsDataRepositoryProvider.get());
    injectProgramDataHelper(instance, programDataHelperProvider.get());
  }

  public static void injectRetrofitHelper(BaseAuthorizationManager instance, RetrofitHelper retrofitHelper) {
    instance.mRetrofitHelper = retrofitHelper;
  }

  public static void injectCacheManager(BaseAuthorizationManager instance, CacheManager cacheManager) {
    instance.mCacheManager = cacheManager;
  }

  public static void injectProgramsDataRepository(BaseAuthorizationManager instance, ProgramsDataRepository programsDataRepository) {
    instance.programsRepository = programsDataRepository;
  }

  public static void injectProgramDataHelper(BaseAuthorizationManager instance, ProgramDataHelper programDataHelper) {
    instance.programDataHelper = programDataHelper;
  }
}
