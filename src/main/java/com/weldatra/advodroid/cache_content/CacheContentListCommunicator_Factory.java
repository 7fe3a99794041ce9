/*
 * Creates CacheContentListCommunicator objects from a Retrofit helper provider, through get() or
 * directly through the static newInstance.
 */
package com.weldatra.advodroid.cache_content;

import com.weldatra.advodroid.api.retrofit.RetrofitHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The singleton scope only marks the type for the component. get() still builds a new communicator
 * on every call, so one shared instance exists only if the component caches this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CacheContentListCommunicator_Factory implements Factory<CacheContentListCommunicator> {
  public Provider<RetrofitHelper> retrofitHelper;

  @Override
  public CacheContentListCommunicator get() {
    return newInstance(retrofitHelper.get());
  }

  public static CacheContentListCommunicator newInstance(RetrofitHelper retrofitHelper) {
    return new CacheContentListCommunicator(retrofitHelper);
  }
}
