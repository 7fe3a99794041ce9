/*
 * Fills AuthorizationActivity's CacheManager field: injectMembers takes an instance from the
 * provider and passes it to the static injectCacheManager, which assigns the field. The provider
 * must be set before injectMembers runs.
 */
package com.weldatra.advodroid.login.authorization;

import com.weldatra.advodroid.cache.CacheManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class AuthorizationActivity_MembersInjector implements MembersInjector<AuthorizationActivity> {
  public Provider<CacheManager> cacheManagerProvider;

  @Override
  public void injectMembers(AuthorizationActivity instance) {
    injectCacheManager(instance, cacheManagerProvider.get());
  }

  public static void injectCacheManager(AuthorizationActivity instance,
      CacheManager cacheManager) {
    instance.cacheManager = cacheManager;
  }
}
