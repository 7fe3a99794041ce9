/*
 * Supplies RemoteProfileDataSource for dependency injection. On each get() it reads a
 * UserActionService and a RetrofitHelper from its two provider fields and passes them to the
 * constructor through newInstance. get() builds a new instance on every call, and both providers
 * must be set first.
 */
package com.weldatra.advodroid.datarepository.profile.datasource;

import com.weldatra.advodroid.api.retrofit.RetrofitHelper;
import com.weldatra.advodroid.api.services.UserActionService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RemoteProfileDataSource_Factory implements Factory<RemoteProfileDataSource> {
  public Provider<UserActionService> userActionServiceProvider;

  public Provider<RetrofitHelper> retrofitHelperProvider;

  @Override
  public RemoteProfileDataSource get() {
    return newInstance((UserActionService) userActionServiceProvider.get(), (RetrofitHelper) retrofitHelperProvider.get());
  }

  /**
   * Static entry point that builds the source directly from dependencies already in hand, in the
   * constructor's parameter order.
   */
  public static RemoteProfileDataSource newInstance(UserActionService userActionService,
      RetrofitHelper retrofitHelper) {
    return new RemoteProfileDataSource(userActionService, retrofitHelper);
  }
}
