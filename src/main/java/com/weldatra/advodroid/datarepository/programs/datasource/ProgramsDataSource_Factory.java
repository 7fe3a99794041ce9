/*
 * Creates ProgramsDataSource for dependency injection. On each get() it takes the
 * ApplicationDataBase from its single provider field and passes it to the constructor through
 * newInstance, so every call returns a new object.
 */
package com.weldatra.advodroid.datarepository.programs.datasource;

import com.weldatra.advodroid.dataprovider.ApplicationDataBase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ProgramsDataSource_Factory implements Factory<ProgramsDataSource> {
  public Provider<ApplicationDataBase> applicationDataBaseProvider;

  @Override
  public ProgramsDataSource get() {
    return newInstance((ApplicationDataBase) applicationDataBaseProvider.get());
  }

  /**
   * Static, so a caller that already holds the database can build the source without the factory.
   */
  public static ProgramsDataSource newInstance(ApplicationDataBase applicationDataBase) {
    return new ProgramsDataSource(applicationDataBase);
  }
}
