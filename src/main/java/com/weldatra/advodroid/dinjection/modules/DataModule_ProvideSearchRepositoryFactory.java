package com.weldatra.advodroid.dinjection.modules;

import com.weldatra.advodroid.datarepository.search.SearchDataRepository;
import com.weldatra.advodroid.datarepository.search.SearchRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Calls DataModule.provideSearchRepository with the values its providers give. Each get() asks the
 * module again, so a single shared instance depends on the component caching the result.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_ProvideSearchRepositoryFactory implements Factory<SearchRepository> {
  public DataModule module;

  public Provider<SearchDataRepository> searchDataRepositoryProvider;

  @Override
  public SearchRepository get() {
    return provideSearchRepository(module, searchDataRepositoryProvider.get());
  }

  public static SearchRepository provideSearchRepository(DataModule instance, SearchDataRepository searchDataRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideSearchRepository(searchDataRepository));
  }
}
