/*
 * Builds EditUserProfileViewModel instances for Dagger. get() pulls a cache manager, service info
 * manager, profile repository and Retrofit helper from its four providers and passes them in that
 * order to newInstance, which calls the constructor. newInstance can also be used directly when
 * the dependencies are already in hand.
 */
package com.weldatra.advodroid.userprofile.fragments;

import com.weldatra.advodroid.api.base.ServiceInfoManager;
import com.weldatra.advodroid.api.retrofit.RetrofitHelper;
import com.weldatra.advodroid.cache.CacheManager;
import com.weldatra.advodroid.datarepository.profile.ProfileRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class EditUserProfileViewModel_Factory implements Factory<EditUserProfileViewModel> {
  public Provider<CacheManager> cacheManagerProvider;

  public Provider<ServiceInfoManager> serviceInfoManagerProvider;

  public Provider<ProfileRepository> profileRepositoryProvider;

  public Provider<RetrofitHelper> retrofitHelperProvider;

  @Override
  public EditUserProfileViewModel get() {
    // Each call asks every provider again and returns a new view model. Whether the dependencies
    // are shared depends on how the providers are scoped.
    return newInstance(cacheManagerProvider.get(), serviceInfoManagerProvider.get(), profileRepositoryProvider.get(), retrofitHelperProvider.get());
  }

  public static EditUserProfileViewModel newInstance(CacheManager cacheManager,
      ServiceInfoManager serviceInfoManager, ProfileRepository profileRepository,
      RetrofitHelper retrofitHelper) {
    return new EditUserProfileViewModel(cacheManager, serviceInfoManager, profileRepository, retrofitHelper);
  }
}
