/*
 * Supplies SearchDataSource instances for Dagger, backed by the cache database. get() asks its
 * provider for a CacheApplicationDataBase and hands it to newInstance, so every call yields a
 * fresh source.
 */
package com.weldatra.advodroid.datarepository.search.datasource;

import com.weldatra.advodroid.cache.CacheApplicationDataBase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SearchDataSource_Factory implements Factory<SearchDataSource> {
  public Provider<CacheApplicationDataBase> cacheApplicationDataBaseProvider;

  @Override
  public SearchDataSource get() {
    // cacheApplicationDataBaseProvider must be set before this call; get() has no fallback.
    return newInstance(cacheApplicationDataBaseProvider.get());
  }

  public static SearchDataSource newInstance(
      CacheApplicationDataBase cacheApplicationDataBase) {
    return new SearchDataSource(cacheApplicationDataBase);
  }
}
