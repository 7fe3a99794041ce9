package com.weldatra.advodroid.dinjection.modules;

import com.weldatra.advodroid.datarepository.assistant.AssistantDataRepository;
import com.weldatra.advodroid.datarepository.assistant.AssistantRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Calls DataModule.provideAssisntantRepository with the values its providers give. Each get() asks
 * the module again, so a single shared instance depends on the component caching the result.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_ProvideAssisntantRepositoryFactory implements Factory<AssistantRepository> {
  public DataModule module;

  public Provider<AssistantDataRepository> assistantDataRepositoryProvider;

  @Override
  public AssistantRepository get() {
    return provideAssisntantRepository(module, assistantDataRepositoryProvider.get());
  }

  public static AssistantRepository provideAssisntantRepository(DataModule instance, AssistantDataRepository assistantDataRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideAssisntantRepository(assistantDataRepository));
  }
}
