/*
 * Fills SubmitPreferenceBottomSheet's programDataCacheManager field. injectMembers takes one
 * instance from cacheManagerProvider and passes it to the static injectCacheManager, which only
 * assigns the field and can be called on its own with a ready manager.
 */
package com.weldatra.advodroid.submitcontent.submitprefrences;

import com.weldatra.advodroid.cache.ProgramDataCacheManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class SubmitPreferenceBottomSheet_MembersInjector implements MembersInjector<SubmitPreferenceBottomSheet> {
  public Provider<ProgramDataCacheManager> cacheManagerProvider;

  @Override
  public void injectMembers(SubmitPreferenceBottomSheet instance) {
    injectCacheManager(instance, cacheManagerProvider.get());
  }

  public static void injectCacheManager(SubmitPreferenceBottomSheet instance,
      ProgramDataCacheManager cacheManager) {
    instance.programDataCacheManager = cacheManager;
  }
}
