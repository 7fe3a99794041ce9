/*
 * Fills the four dependencies of ConfirmIdentityActivity. injectMembers takes one instance from
 * each provider and hands it to a static setter, which writes the matching field on the activity.
 * The setters are public and static, so any single field can also be set directly, without the
 * providers.
 */
package com.weldatra.advodroid.userprofile;

import com.weldatra.advodroid.api.base.ServiceInfoManager;
import com.weldatra.advodroid.api.retrofit.RetrofitHelper;
import com.weldatra.advodroid.api.services.UserActionService;
import com.weldatra.advodroid.cache.CacheManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Sets the fields directly, in the order listed, so the target fields must stay non-private.
 * injectCacheManager assigns mCacheManager. injectRetrofitHelper assigns mRetrofitHelper.
 * injectServiceInfoManager assigns mServiceInfoManager.
 */
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConfirmIdentityActivity_MembersInjector implements MembersInjector<ConfirmIdentityActivity> {
  public Provider<CacheManager> cacheManagerProvider;

  public Provider<UserActionService> userActionServiceProvider;

  public Provider<RetrofitHelper> retrofitHelperProvider;

  public Provider<ServiceInfoManager> serviceInfoManagerProvider;

  @Override
  public void injectMembers(ConfirmIdentityActivity instance) {
    // get() runs once for each provider on every call, so an unscoped binding gives each activity
    // its own instance. A null provider field throws a NullPointerException here, and every field
    // after it stays unset.
    injectCacheManager(instance, cacheManagerProvider.get());
    injectUserActionService(instance, userActionServiceProvider.get());
    injectRetrofitHelper(instance, retrofitHelperProvider.get());
    injectServiceInfoManager(instance, serviceInfoManagerProvider.get());
  }

  public static void injectCacheManager(ConfirmIdentityActivity instance, CacheManager cacheManager) {
    instance.mCacheManager = cacheManager;
  }

  // This is the one setter whose target field has no m prefix. It writes userActionService exactly
  // as named.
  public static void injectUserActionService(ConfirmIdentityActivity instance, UserActionService userActionService) {
    instance.userActionService = userActionService;
  }

  public static void injectRetrofitHelper(ConfirmIdentityActivity instance, RetrofitHelper retrofitHelper) {
    instance.mRetrofitHelper = retrofitHelper;
  }

  public static void injectServiceInfoManager(ConfirmIdentityActivity instance, ServiceInfoManager serviceInfoManager) {
    instance.mServiceInfoManager = serviceInfoManager;
  }
}
