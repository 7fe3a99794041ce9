/*
 * Fills a PasswordLoginIdentityFragment's Retrofit helper from one provider. injectMembers takes
 * one value from the provider per call and passes it to the static setter.
 */
package com.weldatra.advodroid.devicesessionguardmanager.fragments;

import com.weldatra.advodroid.api.retrofit.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Sets the fields directly, in the order listed, so the target fields must stay non-private.
 * injectRetrofitHelper assigns mRetrofitHelper.
 */
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PasswordLoginIdentityFragment_MembersInjector implements MembersInjector<PasswordLoginIdentityFragment> {
  // Starts null and must be set before injectMembers runs, or its get call throws a
  // NullPointerException.
  public Provider<RetrofitHelper> retrofitHelperProvider;

  @Override
  public void injectMembers(PasswordLoginIdentityFragment instance) {
    injectRetrofitHelper(instance, retrofitHelperProvider.get());
  }

  public static void injectRetrofitHelper(PasswordLoginIdentityFragment instance, RetrofitHelper retrofitHelper) {
    instance.mRetrofitHelper = retrofitHelper;
  }
}
