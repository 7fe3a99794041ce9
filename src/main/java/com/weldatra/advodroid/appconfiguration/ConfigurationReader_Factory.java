/*
 * Supplies ConfigurationReader instances to the dependency graph. get builds a reader with the
 * no-argument constructor, then sets its CacheManager from cacheManagerProvider through the
 * members injector.
 */
package com.weldatra.advodroid.appconfiguration;

import com.weldatra.advodroid.cache.CacheManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * ConfigurationReader has a no-argument constructor; its CacheManager comes afterwards through
 * ConfigurationReader_MembersInjector, so the constructor must not read that field.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConfigurationReader_Factory implements Factory<ConfigurationReader> {
  public Provider<CacheManager> cacheManagerProvider;

  @Override
  public ConfigurationReader get() {
    ConfigurationReader instance = newInstance();
    // The CacheManager is set only after construction, so it is in place once get returns. The
    // provider is asked again on every get call.
    ConfigurationReader_MembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
    return instance;
  }

  // Sets no fields itself, so a reader taken from newInstance alone has no CacheManager until
  // someone injects one.
  public static ConfigurationReader newInstance() {
    return new ConfigurationReader();
  }
}
