/*
 * Sets the two cache-manager fields of an already built BottomNavigationManager, taking one
 * instance from each provider per injection.
 */
package com.weldatra.advodroid.bottomnav;

import com.weldatra.advodroid.cache.FeatureFlagCacheManager;
import com.weldatra.advodroid.cache.ProgramDataCacheManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class BottomNavigationManager_MembersInjector implements MembersInjector<BottomNavigationManager> {
  public Provider<ProgramDataCacheManager> cacheManagerProvider;

  public Provider<FeatureFlagCacheManager> featureFlagCacheManagerProvider;

  @Override
  public void injectMembers(BottomNavigationManager instance) {
    // Fields are filled in this order; if the first provider throws, the second field stays unset.
    injectCacheManager(instance, cacheManagerProvider.get());
    injectFeatureFlagCacheManager(instance, featureFlagCacheManagerProvider.get());
  }

  public static void injectCacheManager(BottomNavigationManager instance,
      ProgramDataCacheManager cacheManager) {
    // The target field is programDataCacheManager, though the method and parameter are named
    // cacheManager.
    instance.programDataCacheManager = cacheManager;
  }

  public static void injectFeatureFlagCacheManager(BottomNavigationManager instance,
      FeatureFlagCacheManager featureFlagCacheManager) {
    instance.featureFlagCacheManager = featureFlagCacheManager;
  }
}
