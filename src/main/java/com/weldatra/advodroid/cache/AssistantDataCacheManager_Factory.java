/*
 * Builds an AssistantDataCacheManager from the repository its provider supplies; every get() makes
 * a new instance, since newInstance calls the constructor each time.
 */
package com.weldatra.advodroid.cache;

import com.weldatra.advodroid.datarepository.assistant.AssistantRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AssistantDataCacheManager_Factory implements Factory<AssistantDataCacheManager> {
  public Provider<AssistantRepository> repositoryProvider;

  @Override
  public AssistantDataCacheManager get() {
    // repositoryProvider must be assigned first, or this throws NullPointerException.
    return newInstance(repositoryProvider.get());
  }

  public static AssistantDataCacheManager newInstance(AssistantRepository repository) {
    return new AssistantDataCacheManager(repository);
  }
}
