/*
 * Supplies the activity's RetrofitHelper: injectMembers takes one value from the provider and
 * passes it to the static setter, which writes the field.
 */
package com.weldatra.advodroid.ui.common;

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
public final class ShareIntentBlankActivity_MembersInjector implements MembersInjector<ShareIntentBlankActivity> {
  public Provider<RetrofitHelper> retrofitHelperProvider;

  @Override
  public void injectMembers(ShareIntentBlankActivity instance) {
    // get() is called on every injection; whether it returns a shared instance depends on how the
    // provider is bound.
    injectRetrofitHelper(instance, retrofitHelperProvider.get());
  }

  public static void injectRetrofitHelper(ShareIntentBlankActivity instance, RetrofitHelper retrofitHelper) {
    instance.retrofitHelper = retrofitHelper;
  }
}
