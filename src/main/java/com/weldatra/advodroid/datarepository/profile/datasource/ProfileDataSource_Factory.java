/*
 * Builds ProfileDataSource for dependency injection. get() pulls an ApplicationDataBase and a
 * RemoteProfileDataSource from the two provider fields and hands them to the constructor through
 * newInstance. Each call to get() yields a new object, and both provider fields must hold values
 * before get() is called.
 */
package com.weldatra.advodroid.datarepository.profile.datasource;

import com.weldatra.advodroid.dataprovider.ApplicationDataBase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ProfileDataSource_Factory implements Factory<ProfileDataSource> {
  public Provider<ApplicationDataBase> dataBaseProvider;

  public Provider<RemoteProfileDataSource> remoteDataSourceProvider;

  @Override
  public ProfileDataSource get() {
    return newInstance((ApplicationDataBase) dataBaseProvider.get(), (RemoteProfileDataSource) remoteDataSourceProvider.get());
  }

  /**
   * Static, so injection code can construct the class from already resolved dependencies without a
   * factory instance.
   */
  public static ProfileDataSource newInstance(ApplicationDataBase dataBase,
      RemoteProfileDataSource remoteDataSource) {
    return new ProfileDataSource(dataBase, remoteDataSource);
  }
}
