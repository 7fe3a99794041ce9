package com.weldatra.advodroid.dinjection.modules;

import android.content.Context;

import com.weldatra.advodroid.cache.CacheApplicationDataBase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Calls DataModule.provideCacheDB with the values its providers give. Each get() asks the module
 * again, so a single shared instance depends on the component caching the result.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_ProvideCacheDBFactory implements Factory<CacheApplicationDataBase> {
  public DataModule module;

  public Provider<Context> contextProvider;

  @Override
  public CacheApplicationDataBase get() {
    return provideCacheDB(module, contextProvider.get());
  }

  public static CacheApplicationDataBase provideCacheDB(DataModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideCacheDB(context));
  }
}
