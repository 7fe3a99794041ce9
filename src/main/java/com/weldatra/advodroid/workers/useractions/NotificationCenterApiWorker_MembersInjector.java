/*
 * Gives a NotificationCenterApiWorker its only injected dependency, a
 * NotificationCenterRepository. injectMembers takes it from the single provider and passes it to a
 * static setter.
 */
package com.weldatra.advodroid.workers.useractions;

import com.weldatra.advodroid.datarepository.notificationcenter.NotificationCenterRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class NotificationCenterApiWorker_MembersInjector implements MembersInjector<NotificationCenterApiWorker> {
  // Must be assigned before injectMembers, since get() is called on it directly.
  public Provider<NotificationCenterRepository> notificationCenterRepositoryProvider;

  @Override
  public void injectMembers(NotificationCenterApiWorker instance) {
    injectNotificationCenterRepository(instance, notificationCenterRepositoryProvider.get());
  }

  public static void injectNotificationCenterRepository(NotificationCenterApiWorker instance,
      NotificationCenterRepository notificationCenterRepository) {
    // The worker field is notificationsCenterRepository, with an extra s compared with the type
    // and parameter name, so a rename must match it exactly.
    instance.notificationsCenterRepository = notificationCenterRepository;
  }
}
