/*
 * Supplies WorkersDataSource instances for Dagger, each wrapping an ApplicationDataBase rather
 * than the cache database the search source uses. get() resolves the database through its provider
 * and passes it to newInstance.
 */
package com.weldatra.advodroid.datarepository.workers.datasource;

import com.weldatra.advodroid.dataprovider.ApplicationDataBase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class WorkersDataSource_Factory implements Factory<WorkersDataSource> {
  public Provider<ApplicationDataBase> applicationDataBaseProvider;

  @Override
  public WorkersDataSource get() {
    // The provider field must be set before get() runs.
    return newInstance(applicationDataBaseProvider.get());
  }

  public static WorkersDataSource newInstance(ApplicationDataBase applicationDataBase) {
    return new WorkersDataSource(applicationDataBase);
  }
}
