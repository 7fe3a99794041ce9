package com.weldatra.advodroid.dinjection.modules;

import com.weldatra.advodroid.api.base.ServiceInfoManager;
import com.weldatra.advodroid.api.services.UserActionService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Calls NetworkModule.provideUserActionService with the values its providers give. Each get() asks
 * the module again, so a single shared instance depends on the component caching the result.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvideUserActionServiceFactory implements Factory<UserActionService> {
  public NetworkModule module;

  public Provider<ServiceInfoManager> serviceInfoManagerProvider;

  @Override
  public UserActionService get() {
    return provideUserActionService(module, serviceInfoManagerProvider.get());
  }

  public static UserActionService provideUserActionService(NetworkModule instance, ServiceInfoManager serviceInfoManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserActionService(serviceInfoManager));
  }
}
