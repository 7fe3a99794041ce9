/*
 * Provides RemoteProgramsDataSource for dependency injection. get() resolves a ProfileRepository,
 * a RetrofitHelper and a LauncherHelper from its three provider fields and passes them, in that
 * order, to the constructor through newInstance. Each get() builds a new instance, and all three
 * provider fields must be set before it is called.
 */
package com.weldatra.advodroid.datarepository.programs.datasource;

import com.weldatra.advodroid.api.retrofit.RetrofitHelper;
import com.weldatra.advodroid.datarepository.profile.ProfileRepository;
import com.weldatra.advodroid.util.LauncherHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RemoteProgramsDataSource_Factory implements Factory<RemoteProgramsDataSource> {
  public Provider<ProfileRepository> profileRepositoryProvider;

  public Provider<RetrofitHelper> retrofitHelperProvider;

  public Provider<LauncherHelper> launcherHelperProvider;

  @Override
  public RemoteProgramsDataSource get() {
    return newInstance((ProfileRepository) profileRepositoryProvider.get(), (RetrofitHelper) retrofitHelperProvider.get(), (LauncherHelper) launcherHelperProvider.get());
  }

  /**
   * Static, so callers that already hold the three dependencies can build the source without a
   * factory instance.
   */
  public static RemoteProgramsDataSource newInstance(ProfileRepository profileRepository,
      RetrofitHelper retrofitHelper, LauncherHelper launcherHelper) {
    return new RemoteProgramsDataSource(profileRepository, retrofitHelper, launcherHelper);
  }
}
