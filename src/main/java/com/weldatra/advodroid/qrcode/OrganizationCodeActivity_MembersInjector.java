/*
 * Fills the only injected field of OrganizationCodeActivity, the program data cache manager.
 * injectMembers takes a value from the provider and passes it to the static setter, which can also
 * be called directly with a value.
 */
package com.weldatra.advodroid.qrcode;

import com.weldatra.advodroid.cache.ProgramDataCacheManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Sets the fields directly, in the order listed, so the target fields must stay non-private.
 * injectProgramDataCacheManager assigns mProgramDataCacheManager.
 */
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OrganizationCodeActivity_MembersInjector implements MembersInjector<OrganizationCodeActivity> {
  // Read on each injectMembers call, so it must be set before injection runs.
  public Provider<ProgramDataCacheManager> programDataCacheManagerProvider;

  @Override
  public void injectMembers(OrganizationCodeActivity instance) {
    injectProgramDataCacheManager(instance, programDataCacheManagerProvider.get());
  }

  public static void injectProgramDataCacheManager(OrganizationCodeActivity instance, ProgramDataCacheManager programDataCacheManager) {
    instance.mProgramDataCacheManager = programDataCacheManager;
  }
}
