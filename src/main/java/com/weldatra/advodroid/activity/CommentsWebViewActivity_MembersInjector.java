/*
 * Fills two CacheManager fields of CommentsWebViewActivity from separate providers: first the
 * inherited one, through SuperActivity_MembersInjector, then the subclass's own mCacheManager.
 */
package com.weldatra.advodroid.activity;

import com.weldatra.advodroid.cache.CacheManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "cast"
})
public final class CommentsWebViewActivity_MembersInjector implements MembersInjector<CommentsWebViewActivity> {
  // Feeds only the superclass field; whether both providers return the same object depends on the
  // binding's scope.
  public Provider<CacheManager> superCacheManagerProvider;

  public Provider<CacheManager> cacheManagerProvider;

  @Override
  public void injectMembers(CommentsWebViewActivity instance) {
    SuperActivity_MembersInjector.injectCacheManager(instance, superCacheManagerProvider.get());
    injectCacheManager(instance, cacheManagerProvider.get());
  }

  public static void injectCacheManager(CommentsWebViewActivity instance,
      CacheManager cacheManager2) {
    instance.mCacheManager = cacheManager2;
  }
}
