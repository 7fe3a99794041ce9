/*
 * Builds NotificationCenterViewModel instances for Dagger. The get method takes a program-data
 * cache manager and a notification-center repository from its providers and hands them to
 * newInstance, which calls the constructor, so each get returns a new view model.
 */
package com.weldatra.advodroid.notificationcenter;

import com.weldatra.advodroid.cache.ProgramDataCacheManager;
import com.weldatra.advodroid.datarepository.notificationcenter.NotificationCenterRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NotificationCenterViewModel_Factory implements Factory<NotificationCenterViewModel> {
  /**
   * This field and repositoryProvider must both be set before get is called.
   */
  public Provider<ProgramDataCacheManager> cacheManagerProvider;

  public Provider<NotificationCenterRepository> repositoryProvider;

  @Override
  public NotificationCenterViewModel get() {
    return newInstance(cacheManagerProvider.get(), repositoryProvider.get());
  }

  public static NotificationCenterViewModel newInstance(ProgramDataCacheManager cacheManager,
      NotificationCenterRepository repository) {
    return new NotificationCenterViewModel(cacheManager, repository);
  }
}
