/*
 * Sets the adapter's cacheManager field from a provider. injectMembers reads the provider once and
 * passes the value to the static injectCacheManager.
 */
package com.weldatra.advodroid.carouselcards;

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
public final class CarouselCardListAdapter_MembersInjector implements MembersInjector<CarouselCardListAdapter> {
  public Provider<CacheManager> cacheManagerProvider;

  @Override
  public void injectMembers(CarouselCardListAdapter instance) {
    injectCacheManager(instance, cacheManagerProvider.get());
  }

  public static void injectCacheManager(CarouselCardListAdapter instance,
      CacheManager cacheManager) {
    // The value is stored as is, with no null check, so a null from the provider leaves the field
    // null.
    instance.cacheManager = cacheManager;
  }
}
