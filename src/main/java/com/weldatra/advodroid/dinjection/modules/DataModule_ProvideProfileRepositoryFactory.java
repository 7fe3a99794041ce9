package com.weldatra.advodroid.dinjection.modules;

import com.weldatra.advodroid.datarepository.profile.ProfileDataRepository;
import com.weldatra.advodroid.datarepository.profile.ProfileRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Calls DataModule.provideProfileRepository with the values its providers give. Each get() asks
 * the module again, so a single shared instance depends on the component caching the result.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_ProvideProfileRepositoryFactory implements Factory<ProfileRepository> {
  public DataModule module;

  public Provider<ProfileDataRepository> profileDataRepositoryProvider;

  @Override
  public ProfileRepository get() {
    return provideProfileRepository(module, profileDataRepositoryProvider.get());
  }

  public static ProfileRepository provideProfileRepository(DataModule instance, ProfileDataRepository profileDataRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideProfileRepository(profileDataRepository));
  }
}
