/*
 * Copies one value from each provider into MultiTenantLoginActivity through the two static
 * setters.
 */
package com.weldatra.advodroid.login.multitenant;

import com.weldatra.advodroid.api.retrofit.RetrofitHelper;
import com.weldatra.advodroid.datarepository.programs.ProgramsDataRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Sets the fields directly, in the order listed, so the target fields must stay non-private.
 * injectRetrofitHelper assigns mRetrofitHelper. injectProgramsDataRepository assigns
 * mProgramsDataRepository.
 */
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MultiTenantLoginActivity_MembersInjector implements MembersInjector<MultiTenantLoginActivity> {
  // get is called on this provider once per injectMembers call, so each injection asks the
  // provider anew.
  public Provider<RetrofitHelper> retrofitHelperProvider;

  public Provider<ProgramsDataRepository> programsDataRepositoryProvider;

  @Override
  public void injectMembers(MultiTenantLoginActivity instance) {
    // If the first provider's get throws, the second line never runs and mProgramsDataRepository
    // keeps its previous value.
    injectRetrofitHelper(instance, retrofitHelperProvider.get());
    injectProgramsDataRepository(instance, programsDataRepositoryProvider.get());
  }

  // Static, so a caller can set the field without an injector instance.
  public static void injectRetrofitHelper(MultiTenantLoginActivity instance, RetrofitHelper retrofitHelper) {
    instance.mRetrofitHelper = retrofitHelper;
  }

  public static void injectProgramsDataRepository(MultiTenantLoginActivity instance, ProgramsDataRepository programsDataRepository) {
    instance.mProgramsDataRepository = programsDataRepository;
  }
}
