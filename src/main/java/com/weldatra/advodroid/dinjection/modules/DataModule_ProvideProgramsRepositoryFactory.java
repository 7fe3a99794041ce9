package com.weldatra.advodroid.dinjection.modules;

import com.weldatra.advodroid.datarepository.programs.ProgramsDataRepository;
import com.weldatra.advodroid.datarepository.programs.ProgramsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Calls DataModule.provideProgramsRepository with the values its providers give. Each get() asks
 * the module again, so a single shared instance depends on the component caching the result.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_ProvideProgramsRepositoryFactory implements Factory<ProgramsRepository> {
  public DataModule module;

  public Provider<ProgramsDataRepository> programsDataRepositoryProvider;

  @Override
  public ProgramsRepository get() {
    return provideProgramsRepository(module, programsDataRepositoryProvider.get());
  }

  public static ProgramsRepository provideProgramsRepository(DataModule instance, ProgramsDataRepository programsDataRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideProgramsRepository(programsDataRepository));
  }
}
