/*
 * Fills the single injected field of ShareQRCodeBottomSheet, the program data cache manager.
 * injectMembers asks the provider for a value and passes it to the static setter, which also works
 * on its own with a ready value.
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
public final class ShareQRCodeBottomSheet_MembersInjector implements MembersInjector<ShareQRCodeBottomSheet> {
  // Queried once for each sheet that is injected, so it must be set before injectMembers runs.
  public Provider<ProgramDataCacheManager> programDataCacheManagerProvider;

  @Override
  public void injectMembers(ShareQRCodeBottomSheet instance) {
    injectProgramDataCacheManager(instance, programDataCacheManagerProvider.get());
  }

  public static void injectProgramDataCacheManager(ShareQRCodeBottomSheet instance, ProgramDataCacheManager programDataCacheManager) {
    instance.mProgramDataCacheManager = programDataCacheManager;
  }
}
