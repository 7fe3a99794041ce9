/*
 * Supplies RetrofitHelper by drawing a ServiceInfoManager, a Context and a ProgramDataCacheManager
 * from three providers and passing them, with the module, to the static helper that calls the
 * module method.
 */
package com.weldatra.advodroid.dinjection.modules;

import android.content.Context;

import com.weldatra.advodroid.api.base.ServiceInfoManager;
import com.weldatra.advodroid.api.retrofit.RetrofitHelper;
import com.weldatra.advodroid.cache.ProgramDataCacheManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Calls NetworkModule.provideRetrofitHelper with the values its providers give. Each get() asks
 * the module again, so a single shared instance depends on the component caching the result.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvideRetrofitHelperFactory implements Factory<RetrofitHelper> {
  // This field and all three providers must be assigned before get(); if any is left null, get()
  // throws NullPointerException.
  public NetworkModule module;

  public Provider<ServiceInfoManager> serviceInfoManagerProvider;

  // As the qualifier metadata records, this provider is expected to yield the application context,
  // matching the module's annotated parameter.
  public Provider<Context> contextProvider;

  public Provider<ProgramDataCacheManager> programDataCacheManagerProvider;

  @Override
  public RetrofitHelper get() {
    return provideRetrofitHelper(module, serviceInfoManagerProvider.get(), contextProvider.get(), programDataCacheManagerProvider.get());
  }

  public static RetrofitHelper provideRetrofitHelper(NetworkModule instance, ServiceInfoManager serviceInfoManager, Context context, ProgramDataCacheManager programDataCacheManager) {
    // The argument order here must match the module method's parameter list: service info, then
    // context, then cache manager.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofitHelper(serviceInfoManager, context, programDataCacheManager));
  }
}
