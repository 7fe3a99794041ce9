/*
 * Injects LoginActivity from four providers: injectMembers asks each provider for a value and
 * hands it to a static setter that writes one field of the activity.
 */
package com.weldatra.advodroid.login.authentication;

import com.weldatra.advodroid.api.retrofit.RetrofitHelper;
import com.weldatra.advodroid.cache.CacheManager;
import com.weldatra.advodroid.datarepository.programs.ProgramsRepository;
import com.weldatra.advodroid.restrictions.RestrictionHandler;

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
public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  // All four providers must be set before injectMembers, which calls get on each of them.
  public Provider<RetrofitHelper> retrofitHelperProvider;

  public Provider<CacheManager> cacheManagerProvider;

  public Provider<ProgramsRepository> programsRepositoryProvider;

  public Provider<RestrictionHandler> restrictionHandlerProvider;

  @Override
  public void injectMembers(LoginActivity instance) {
    // Each get runs at injection time and in this order; if one throws, the fields after it stay
    // unset.
    injectRetrofitHelper(instance, retrofitHelperProvider.get());
    injectCacheManager(instance, cacheManagerProvider.get());
    injectProgramsRepository(instance, programsRepositoryProvider.get());
    injectRestrictionHandler(instance, restrictionHandlerProvider.get());
  }

  // The static setters let a caller assign one field with a given value, bypassing the providers;
  // each setter writes only its own field and does no checks.
  public static void injectRetrofitHelper(LoginActivity instance, RetrofitHelper retrofitHelper) {
    instance.retrofitHelper = retrofitHelper;
  }

  public static void injectCacheManager(LoginActivity instance, CacheManager cacheManager) {
    instance.cacheManager = cacheManager;
  }

  public static void injectProgramsRepository(LoginActivity instance, ProgramsRepository programsRepository) {
    instance.programsRepository = programsRepository;
  }

  public static void injectRestrictionHandler(LoginActivity instance, RestrictionHandler restrictionHandler) {
    instance.restrictionHandler = restrictionHandler;
  }
}
