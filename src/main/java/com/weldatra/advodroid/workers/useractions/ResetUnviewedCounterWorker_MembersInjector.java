/*
 * Gives a ResetUnviewedCounterWorker its only injected dependency, a RetrofitHelper, by taking it
 * from the single provider and passing it to a static setter.
 */
package com.weldatra.advodroid.workers.useractions;

import com.weldatra.advodroid.api.retrofit.RetrofitHelper;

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
public final class ResetUnviewedCounterWorker_MembersInjector implements MembersInjector<ResetUnviewedCounterWorker> {
  // Must hold a provider before injectMembers, or the get() call throws NullPointerException.
  public Provider<RetrofitHelper> retrofitHelperProvider;

  @Override
  public void injectMembers(ResetUnviewedCounterWorker instance) {
    injectRetrofitHelper(instance, retrofitHelperProvider.get());
  }

  // Writes mRetrofitHelper directly, so that field must be visible within this package.
  public static void injectRetrofitHelper(ResetUnviewedCounterWorker instance,
      RetrofitHelper retrofitHelper) {
    instance.mRetrofitHelper = retrofitHelper;
  }
}
