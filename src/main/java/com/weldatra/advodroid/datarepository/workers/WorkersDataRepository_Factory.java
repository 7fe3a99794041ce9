/*
 * Builds WorkersDataRepository instances for Dagger around a single WorkersDataSource. get() takes
 * the source from its provider and forwards it to the static newInstance, which only calls the
 * constructor; no instance is cached here.
 */
package com.weldatra.advodroid.datarepository.workers;

import com.weldatra.advodroid.datarepository.workers.datasource.WorkersDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class WorkersDataRepository_Factory implements Factory<WorkersDataRepository> {
  public Provider<WorkersDataSource> workersDataSourceProvider;

  @Override
  public WorkersDataRepository get() {
    // Requires workersDataSourceProvider to be assigned beforehand.
    return newInstance(workersDataSourceProvider.get());
  }

  public static WorkersDataRepository newInstance(WorkersDataSource workersDataSource) {
    return new WorkersDataRepository(workersDataSource);
  }
}
