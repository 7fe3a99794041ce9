/*
 * Fills the trim-video fragment's program data cache manager field from a provider. injectMembers
 * asks the provider for a value on each call, and the static setter lets other injection code
 * assign the field directly without an injector instance.
 */
package com.weldatra.advodroid.submitcontent.crop;

import com.weldatra.advodroid.cache.ProgramDataCacheManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class TrimVideoFragment_MembersInjector implements MembersInjector<TrimVideoFragment> {
    public Provider<ProgramDataCacheManager> programDataCacheManagerProvider;

    public static void setProgramDataCacheManager(TrimVideoFragment trimVideoFragment, ProgramDataCacheManager programDataCacheManager) {
        trimVideoFragment.mProgramDataCacheManager = programDataCacheManager;
    }

    @Override
    public void injectMembers(TrimVideoFragment trimVideoFragment) {
        setProgramDataCacheManager(trimVideoFragment, this.programDataCacheManagerProvider.get());
    }
}
