/*
 * Creates UserProfileViewModel instances for Dagger. get() takes a cache manager, profile
 * repository and error handler from its providers and passes them in that order to newInstance,
 * which calls the constructor.
 */
package com.weldatra.advodroid.userprofile.fragments;

import com.weldatra.advodroid.api.network.ErrorHandler;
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
public final class UserProfileViewModel_Factory implements Factory<UserProfileViewModel> {
  public Provider<CacheManager> cacheManagerProvider;

  public Provider<ProfileRepository> profileRepositoryProvider;

  public Provider<ErrorHandler> errorHandlerProvider;

  @Override
  public UserProfileViewModel get() {
    // A new view model is returned on every call. Whether its dependencies are shared depends on
    // how the providers are scoped.
    return newInstance(cacheManagerProvider.get(), profileRepositoryProvider.get(), errorHandlerProvider.get());
  }

  public static UserProfileViewModel newInstance(CacheManager cacheManager,
      ProfileRepository profileRepository, ErrorHandler errorHandler) {
    return new UserProfileViewModel(cacheManager, profileRepository, errorHandler);
  }
}
