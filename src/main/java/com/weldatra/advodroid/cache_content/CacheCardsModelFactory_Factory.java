/*
 * Creates CacheCardsModelFactory objects for the dependency graph, taking the cache database from
 * a single provider and passing it to the static newInstance.
 */
package com.weldatra.advodroid.cache_content;

import com.weldatra.advodroid.cache.CacheApplicationDataBase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CacheCardsModelFactory_Factory implements Factory<CacheCardsModelFactory> {
  public Provider<CacheApplicationDataBase> cacheApplicationDataBase;

  @Override
  public CacheCardsModelFactory get() {
    // Each get() reads the provider and makes a new object, so the field must be assigned before
    // the first call.
    return newInstance(cacheApplicationDataBase.get());
  }

  public static CacheCardsModelFactory newInstance(CacheApplicationDataBase cacheApplicationDataBase) {
    return new CacheCardsModelFactory(cacheApplicationDataBase);
  }
}
