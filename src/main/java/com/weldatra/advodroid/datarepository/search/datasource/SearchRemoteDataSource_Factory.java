/*
 * Supplies SearchRemoteDataSource instances for Dagger from a RetrofitHelper provider. get() reads
 * the helper and passes it to newInstance, which can also be called directly to build a source
 * outside the graph.
 */
package com.weldatra.advodroid.datarepository.search.datasource;

import com.weldatra.advodroid.api.retrofit.RetrofitHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SearchRemoteDataSource_Factory implements Factory<SearchRemoteDataSource> {
  public Provider<RetrofitHelper> retrofitHelperProvider;

  @Override
  public SearchRemoteDataSource get() {
    // retrofitHelperProvider has to be assigned before get() is called.
    return newInstance(retrofitHelperProvider.get());
  }

  public static SearchRemoteDataSource newInstance(RetrofitHelper retrofitHelper) {
    return new SearchRemoteDataSource(retrofitHelper);
  }
}
