/*
 * Fills an AuthCallbackActivity's two fields: injectMembers takes one value from each provider and
 * assigns it through the static helpers, retrofitHelper first, then programsRepository.
 */
package com.weldatra.advodroid.oauth;

import com.weldatra.advodroid.api.retrofit.RetrofitHelper;
import com.weldatra.advodroid.datarepository.programs.ProgramsRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthCallbackActivity_MembersInjector implements MembersInjector<AuthCallbackActivity> {
  // Both provider fields must be set before injectMembers runs; if either is null, its get() call
  // throws NullPointerException.
  public Provider<RetrofitHelper> retrofitHelperProvider;

  public Provider<ProgramsRepository> programsRepositoryProvider;

  @Override
  public void injectMembers(AuthCallbackActivity instance) {
    injectRetrofitHelper(instance, retrofitHelperProvider.get());
    injectProgramsRepository(instance, programsRepositoryProvider.get());
  }

  // Static, so a value can be assigned directly without a provider; it writes the activity's
  // field, which this package can reach.
  public static void injectRetrofitHelper(AuthCallbackActivity instance,
      RetrofitHelper retrofitHelper) {
    instance.retrofitHelper = retrofitHelper;
  }

  public static void injectProgramsRepository(AuthCallbackActivity instance,
      ProgramsRepository programsRepository) {
    instance.programsRepository = programsRepository;
  }
}
