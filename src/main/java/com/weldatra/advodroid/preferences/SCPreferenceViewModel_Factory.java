/*
 * Creates SCPreferenceViewModel instances: each get call fetches a RetrofitHelper from
 * helperProvider and builds a new view model through newInstance.
 */
package com.weldatra.advodroid.preferences;

import com.weldatra.advodroid.api.retrofit.RetrofitHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SCPreferenceViewModel_Factory implements Factory<SCPreferenceViewModel> {
  public Provider<RetrofitHelper> helperProvider;

  @Override
  public SCPreferenceViewModel get() {
    return newInstance(helperProvider.get());
  }

  public static SCPreferenceViewModel newInstance(RetrofitHelper helper) {
    return new SCPreferenceViewModel(helper);
  }
}
