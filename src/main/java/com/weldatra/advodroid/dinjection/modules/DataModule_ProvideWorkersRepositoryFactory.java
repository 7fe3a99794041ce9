package com.weldatra.advodroid.dinjection.modules;

import com.weldatra.advodroid.datarepository.workers.WorkersDataRepository;
import com.weldatra.advodroid.datarepository.workers.WorkersRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Calls DataModule.provideWorkersRepository with the values its providers give. Each get() asks
 * the module again, so a single shared instance depends on the component caching the result.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_ProvideWorkersRepositoryFactory implements Factory<WorkersRepository> {
  public DataModule module;

  public Provider<WorkersDataRepository> workersDataRepositoryProvider;

  @Override
  public WorkersRepository get() {
    return provideWorkersRepository(module, workersDataRepositoryProvider.get());
  }

  public static WorkersRepository provideWorkersRepository(DataModule instance, WorkersDataRepository workersDataRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideWorkersRepository(workersDataRepository));
  }
}
