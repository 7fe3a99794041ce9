/*
 * Creates CacheContentListDataSource objects from three providers: the cache database, the list
 * communicator and the application database. get() reads them and hands the values to the static
 * newInstance in that constructor order.
 */
package com.weldatra.advodroid.cache_content;

import com.weldatra.advodroid.cache.CacheApplicationDataBase;
import com.weldatra.advodroid.dataprovider.ApplicationDataBase;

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
public final class CacheContentListDataSource_Factory implements Factory<CacheContentListDataSource> {
  public Provider<CacheApplicationDataBase> cacheApplicationDataBase;

  public Provider<CacheContentListCommunicator> communicator;

  public Provider<ApplicationDataBase> database;

  @Override
  public CacheContentListDataSource get() {
    // The providers are read in argument order on every call and a new data source is made each
    // time. The communicator this receives is shared only if its own provider caches it.
    return newInstance(cacheApplicationDataBase.get(), communicator.get(), database.get());
  }

  public static CacheContentListDataSource newInstance(
      CacheApplicationDataBase cacheApplicationDataBase, CacheContentListCommunicator communicator,
      ApplicationDataBase database) {
    return new CacheContentListDataSource(cacheApplicationDataBase, communicator, database);
  }
}
