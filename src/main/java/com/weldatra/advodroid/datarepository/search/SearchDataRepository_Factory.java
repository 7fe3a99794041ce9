/*
 * Builds a SearchDataRepository for Dagger from two providers, one for a local SearchDataSource
 * and one for a SearchRemoteDataSource. get() takes one value from each provider and passes both
 * to newInstance, which calls the constructor. Each call builds a new repository, since the
 * factory stores none.
 */
package com.weldatra.advodroid.datarepository.search;

import com.weldatra.advodroid.datarepository.search.datasource.SearchDataSource;
import com.weldatra.advodroid.datarepository.search.datasource.SearchRemoteDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SearchDataRepository_Factory implements Factory<SearchDataRepository> {
  public Provider<SearchDataSource> searchDataSourceProvider;

  public Provider<SearchRemoteDataSource> searchRemoteDataSourceProvider;

  @Override
  public SearchDataRepository get() {
    // Both provider fields must be assigned before this runs; the local source is fetched first.
    return newInstance(searchDataSourceProvider.get(), searchRemoteDataSourceProvider.get());
  }

  public static SearchDataRepository newInstance(SearchDataSource searchDataSource,
      SearchRemoteDataSource searchRemoteDataSource) {
    return new SearchDataRepository(searchDataSource, searchRemoteDataSource);
  }
}
