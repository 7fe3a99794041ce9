/*
 * Builds ProgramsDataRepository for dependency injection. get() reads the remote programs source,
 * the local programs source and the program cache manager from its three provider fields, then
 * passes them in that order to the repository constructor through newInstance. The providers must
 * be populated before get() runs, and each call yields a new repository object.
 */
package com.weldatra.advodroid.datarepository.programs;

import com.weldatra.advodroid.cache.ProgramDataCacheManager;
import com.weldatra.advodroid.datarepository.programs.datasource.ProgramsDataSource;
import com.weldatra.advodroid.datarepository.programs.datasource.RemoteProgramsDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ProgramsDataRepository_Factory implements Factory<ProgramsDataRepository> {
  public Provider<RemoteProgramsDataSource> remoteProgramsDataSourceProvider;

  public Provider<ProgramsDataSource> programsDataSourceProvider;

  public Provider<ProgramDataCacheManager> programDataCacheManagerProvider;

  @Override
  public ProgramsDataRepository get() {
    return newInstance((RemoteProgramsDataSource) remoteProgramsDataSourceProvider.get(), (ProgramsDataSource) programsDataSourceProvider.get(), (ProgramDataCacheManager) programDataCacheManagerProvider.get());
  }

  /**
   * Static, so injection code can build the repository directly from already resolved dependencies
   * without holding a factory.
   */
  public static ProgramsDataRepository newInstance(
      RemoteProgramsDataSource remoteProgramsDataSource, ProgramsDataSource programsDataSource,
      ProgramDataCacheManager programDataCacheManager) {
    return new ProgramsDataRepository(remoteProgramsDataSource, programsDataSource, programDataCacheManager);
  }
}
