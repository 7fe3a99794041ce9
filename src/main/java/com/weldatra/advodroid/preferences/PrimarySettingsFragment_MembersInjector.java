/*
 * Fills three fields of a PrimarySettingsFragment, each from its own provider. injectMembers calls
 * get on each provider in a fixed order: cache manager, program-data cache manager, then Retrofit
 * helper. Each value goes to a static setter that writes the matching field directly, so those
 * fields must be reachable from this package. The static setters can also be called one at a time
 * to set a single field without touching the others.
 */
package com.weldatra.advodroid.preferences;

import com.weldatra.advodroid.api.retrofit.RetrofitHelper;
import com.weldatra.advodroid.cache.CacheManager;
import com.weldatra.advodroid.cache.ProgramDataCacheManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata({})
public final class PrimarySettingsFragment_MembersInjector implements MembersInjector<PrimarySettingsFragment> {
  public Provider<CacheManager> cacheManagerProvider;

  public Provider<ProgramDataCacheManager> programDataCacheManagerProvider;

  public Provider<RetrofitHelper> retrofitHelperProvider;

  @Override
  public void injectMembers(PrimarySettingsFragment instance) {
    // Each provider is asked for a value on every injectMembers call; whether that value is shared
    // depends on how the provider is bound.
    injectCacheManager(instance, cacheManagerProvider.get());
    injectProgramDataCacheManager(instance, programDataCacheManagerProvider.get());
    injectRetrofitHelper(instance, retrofitHelperProvider.get());
  }

  public static void injectCacheManager(PrimarySettingsFragment instance, CacheManager cacheManager) {
    instance.cacheManager = cacheManager;
  }

  public static void injectProgramDataCacheManager(PrimarySettingsFragment instance,
      ProgramDataCacheManager programDataCacheManager) {
    instance.programDataCacheManager = programDataCacheManager;
  }

  public static void injectRetrofitHelper(PrimarySettingsFragment instance,
      RetrofitHelper retrofitHelper) {
    instance.retrofitHelper = retrofitHelper;
  }
}
