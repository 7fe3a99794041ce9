/*
 * Fills LauncherActivity's five dependency fields from providers. injectMembers calls each
 * provider's get() once, in a fixed order, and assigns each result through a static setter. Other
 * code can call the static setters directly to set a single field.
 */
package com.weldatra.advodroid.activity;

import com.weldatra.advodroid.api.retrofit.RetrofitHelper;
import com.weldatra.advodroid.cache.CacheManager;
import com.weldatra.advodroid.cache.ProgramDataCacheManager;
import com.weldatra.advodroid.util.LauncherHelper;
import com.weldatra.advodroid.util.helpers.ProgramDataHelper;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LauncherActivity_MembersInjector implements MembersInjector<LauncherActivity> {
  // Each provider field must be set before injectMembers runs; a null provider throws
  // NullPointerException at its get() call.
  public Provider<ProgramDataCacheManager> programDataCacheManagerProvider;

  public Provider<ProgramDataHelper> programDataHelperProvider;

  public Provider<LauncherHelper> launcherHelperProvider;

  public Provider<RetrofitHelper> retrofitHelperProvider;

  public Provider<CacheManager> cacheManagerProvider;

  @Override
  public void injectMembers(LauncherActivity instance) {
    // Providers are read in the order program data cache, program data helper, launcher helper,
    // Retrofit helper, cache manager, so any provider side effects happen in that order.
    injectProgramDataCacheManager(instance, programDataCacheManagerProvider.get());
    injectProgramDataHelper(instance, programDataHelperProvider.get());
    injectLauncherHelper(instance, launcherHelperProvider.get());
    injectRetrofitHelper(instance, retrofitHelperProvider.get());
    injectCacheManager(instance, cacheManagerProvider.get());
  }

  public static void injectProgramDataCacheManager(LauncherActivity instance,
      ProgramDataCacheManager programDataCacheManager) {
    // A direct field write, so mProgramDataCacheManager must be accessible from this package; a
    // null argument is stored as given.
    instance.mProgramDataCacheManager = programDataCacheManager;
  }

  public static void injectProgramDataHelper(LauncherActivity instance,
      ProgramDataHelper programDataHelper) {
    instance.mProgramDataHelper = programDataHelper;
  }

  public static void injectLauncherHelper(LauncherActivity instance, LauncherHelper launcherHelper) {
    instance.mLauncherHelper = launcherHelper;
  }

  public static void injectRetrofitHelper(LauncherActivity instance,
      RetrofitHelper retrofitHelper) {
    instance.mRetrofitHelper = retrofitHelper;
  }

  public static void injectCacheManager(LauncherActivity instance, CacheManager cacheManager) {
    // The cache manager is assigned last; earlier fields are already set if this provider throws.
    instance.mCacheManager = cacheManager;
  }
}
