/*
 * Sets mLauncherHelper and then mRetrofitHelper on DeprecatedActivity, with one get per provider
 * on each injectMembers call. Each static setter writes a single field and can be called on its
 * own.
 */
package com.weldatra.advodroid.activity;

import com.weldatra.advodroid.api.retrofit.RetrofitHelper;
import com.weldatra.advodroid.util.LauncherHelper;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "cast"
})
public final class DeprecatedActivity_MembersInjector implements MembersInjector<DeprecatedActivity> {
  // Both providers must be non-null before injectMembers; a null one throws and leaves the field
  // after it unset.
  public Provider<LauncherHelper> launcherHelperProvider;

  public Provider<RetrofitHelper> retrofitHelperProvider;

  @Override
  public void injectMembers(DeprecatedActivity instance) {
    injectLauncherHelper(instance, launcherHelperProvider.get());
    injectRetrofitHelper(instance, retrofitHelperProvider.get());
  }

  public static void injectLauncherHelper(DeprecatedActivity instance,
      LauncherHelper launcherHelper) {
    instance.mLauncherHelper = launcherHelper;
  }

  public static void injectRetrofitHelper(DeprecatedActivity instance,
      RetrofitHelper retrofitHelper) {
    instance.mRetrofitHelper = retrofitHelper;
  }
}
