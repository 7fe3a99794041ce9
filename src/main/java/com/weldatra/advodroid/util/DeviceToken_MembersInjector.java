/*
 * Sets a DeviceToken's retrofitHelper field from the provider, fetching a value on each
 * injectMembers call.
 */
package com.weldatra.advodroid.util;

import com.weldatra.advodroid.api.retrofit.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class DeviceToken_MembersInjector implements MembersInjector<DeviceToken> {
  public Provider<RetrofitHelper> retrofitHelperProvider;

  @Override
  public void injectMembers(DeviceToken instance) {
    injectRetrofitHelper(instance, retrofitHelperProvider.get());
  }

  /**
   * Static and public, so the field can be set directly without going through the provider.
   */
  public static void injectRetrofitHelper(DeviceToken instance, RetrofitHelper retrofitHelper) {
    instance.retrofitHelper = retrofitHelper;
  }
}
