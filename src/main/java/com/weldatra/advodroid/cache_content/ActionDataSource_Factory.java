/*
 * Creates ActionDataSource objects for the dependency graph from three providers: the cache
 * database, the application database and the Retrofit helper. get() reads each provider and passes
 * the values to the static newInstance, which can also be called directly with ready-made
 * arguments.
 */
package com.weldatra.advodroid.cache_content;

import com.weldatra.advodroid.api.retrofit.RetrofitHelper;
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
public final class ActionDataSource_Factory implements Factory<ActionDataSource> {
  public Provider<CacheApplicationDataBase> cacheApplicationDataBase;

  public Provider<ApplicationDataBase> applicationDataBase;

  public Provider<RetrofitHelper> retrofitHelper;

  @Override
  public ActionDataSource get() {
    // Each call reads the three providers in constructor order and builds a new ActionDataSource,
    // so sharing one instance is up to whatever caches this factory. All three provider fields
    // must be assigned before the first get().
    return newInstance(cacheApplicationDataBase.get(), applicationDataBase.get(), retrofitHelper.get());
  }

  public static ActionDataSource newInstance(CacheApplicationDataBase cacheApplicationDataBase,
      ApplicationDataBase applicationDataBase, RetrofitHelper retrofitHelper) {
    return new ActionDataSource(cacheApplicationDataBase, applicationDataBase, retrofitHelper);
  }
}
