/*
 * Fills the only injected field of SearchFragment. injectMembers pulls a ProgramDataCacheManager
 * from the provider and hands it to the static setter. The setter can also be called alone to put
 * a value already in hand into the fragment.
 */
package com.weldatra.advodroid.search;

import com.weldatra.advodroid.cache.ProgramDataCacheManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Sets the fields directly, in the order listed, so the target fields must stay non-private.
 * injectProgramDataCacheManager assigns cacheManager.
 */
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  // Queried once for each fragment that is injected; it is the same manager type the other screens
  // here receive.
  public Provider<ProgramDataCacheManager> programDataCacheManagerProvider;

  @Override
  public void injectMembers(SearchFragment instance) {
    injectProgramDataCacheManager(instance, programDataCacheManagerProvider.get());
  }

  public static void injectProgramDataCacheManager(SearchFragment instance, ProgramDataCacheManager programDataCacheManager) {
    instance.cacheManager = programDataCacheManager;
  }
}
