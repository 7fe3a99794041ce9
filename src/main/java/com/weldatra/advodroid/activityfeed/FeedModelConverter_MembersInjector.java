/*
 * Fills a FeedModelConverter's two cache-manager fields. injectMembers takes one instance from
 * each provider per call and writes it straight into the matching field. The static helpers set a
 * single field on their own.
 */
package com.weldatra.advodroid.activityfeed;

import com.weldatra.advodroid.cache.FeatureFlagCacheManager;
import com.weldatra.advodroid.cache.ProgramDataCacheManager;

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
public final class FeedModelConverter_MembersInjector implements MembersInjector<FeedModelConverter> {
  // Both providers must be set before injectMembers runs. Each is asked for an instance once per
  // injection.
  public Provider<ProgramDataCacheManager> programDataCacheManagerProvider;

  public Provider<FeatureFlagCacheManager> featureFlagCacheManagerProvider;

  @Override
  public void injectMembers(FeedModelConverter instance) {
    injectProgramDataCacheManager(instance, programDataCacheManagerProvider.get());
    injectFeatureFlagCacheManager(instance, featureFlagCacheManagerProvider.get());
  }

  public static void injectProgramDataCacheManager(FeedModelConverter instance, ProgramDataCacheManager programDataCacheManager) {
    instance.programDataCacheManager = programDataCacheManager;
  }

  public static void injectFeatureFlagCacheManager(FeedModelConverter instance, FeatureFlagCacheManager featureFlagCacheManager) {
    instance.featureFlagCacheManager = featureFlagCacheManager;
  }
}
