/*
 * Fills the lateinit Retrofit helper of a DeviceSessionGuardManager from one provider, which must
 * be set before injectMembers is called.
 */
package com.weldatra.advodroid.devicesessionguardmanager;

import com.weldatra.advodroid.api.retrofit.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Sets the fields directly, in the order listed, so the target fields must stay non-private.
 */
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeviceSessionGuardManager_MembersInjector implements MembersInjector<DeviceSessionGuardManager> {
  public Provider<RetrofitHelper> retrofitHelperProvider;

  @Override
  public void injectMembers(DeviceSessionGuardManager instance) {
    // Each call does a fresh get on the provider, so whether the manager gets a new or a shared
    // helper depends on the provider's scope.
    injectRetrofitHelper(instance, retrofitHelperProvider.get());
  }

  public static void injectRetrofitHelper(DeviceSessionGuardManager instance, RetrofitHelper retrofitHelper) {
    instance.retrofitHelper = retrofitHelper;
  }
}
