/*
 * Supplies NotificationCenterRepository by taking a NotificationCenterDataRepository from its
 * provider and passing it through the module, which returns the same object typed as the
 * interface.
 */
package com.weldatra.advodroid.dinjection.modules;

import com.weldatra.advodroid.datarepository.notificationcenter.NotificationCenterDataRepository;
import com.weldatra.advodroid.datarepository.notificationcenter.NotificationCenterRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Calls DataModule.provideNotificationCenterRepository with the values its providers give. Each
 * get() asks the module again, so a single shared instance depends on the component caching the
 * result.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_ProvideNotificationCenterRepositoryFactory implements Factory<NotificationCenterRepository> {
  // Set this before get(), together with the provider field; if either is left null, get() throws
  // NullPointerException.
  public DataModule module;

  public Provider<NotificationCenterDataRepository> notificationCenterDataRepositoryProvider;

  @Override
  public NotificationCenterRepository get() {
    // The provider decides whether the implementation is shared, and this factory only forwards
    // what it returns.
    return provideNotificationCenterRepository(module, notificationCenterDataRepositoryProvider.get());
  }

  public static NotificationCenterRepository provideNotificationCenterRepository(DataModule instance, NotificationCenterDataRepository notificationCenterDataRepository) {
    // Because the module passes the argument straight back, the value returned is the very object
    // the provider gave.
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationCenterRepository(notificationCenterDataRepository));
  }
}
