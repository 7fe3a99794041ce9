/*
 * Builds a new AssistantDataRepository on every get(), taking the data source and cache manager
 * from its two providers. Both provider fields must be set before get() is called.
 */
package com.weldatra.advodroid.datarepository.assistant;

import com.weldatra.advodroid.cache.ProgramDataCacheManager;
import com.weldatra.advodroid.datarepository.assistant.datasource.AssistantDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AssistantDataRepository_Factory implements Factory<AssistantDataRepository> {
  public Provider<AssistantDataSource> sourceProvider;

  public Provider<ProgramDataCacheManager> managerProvider;


  /**
   * Builds the repository directly from dependencies the caller already holds, with no providers
   * involved.
   */
  public static AssistantDataRepository newInstance(AssistantDataSource p1,
      ProgramDataCacheManager p2) {
    return new AssistantDataRepository(p1, p2);
  }

  @Override
  public AssistantDataRepository get() {
    return newInstance(sourceProvider.get(), managerProvider.get());
  }
}
