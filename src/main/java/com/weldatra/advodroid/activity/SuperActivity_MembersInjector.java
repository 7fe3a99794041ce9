/*
 * Sets SuperActivity's single injected field, cacheManager, from its provider. The static setter
 * lets subclass injectors fill the same field.
 */
package com.weldatra.advodroid.activity;

import com.weldatra.advodroid.cache.CacheManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SuperActivity_MembersInjector implements MembersInjector<SuperActivity> {
  public Provider<CacheManager> cacheManagerProvider;

  @Override
  public void injectMembers(SuperActivity instance) {
    injectCacheManager(instance, cacheManagerProvider.get());
  }

  // Writes the package-visible field directly; MainActivity_MembersInjector also calls this
  // method.
  public static void injectCacheManager(SuperActivity instance, CacheManager cacheManager) {
    instance.cacheManager = cacheManager;
  }
}
