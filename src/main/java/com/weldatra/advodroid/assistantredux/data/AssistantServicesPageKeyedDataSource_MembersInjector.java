/*
 * Fills AssistantServicesPageKeyedDataSource's injected field: injectMembers takes a repository
 * from the provider and passes it to injectAssistantRepository, which writes the package-visible
 * assistantRepository field. The provider field must be set before injectMembers runs, or the call
 * fails with a NullPointerException.
 */
package com.weldatra.advodroid.assistantredux.data;

import com.weldatra.advodroid.datarepository.assistant.AssistantRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Sets the fields directly, in the order listed, so the target fields must stay non-private.
 */
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AssistantServicesPageKeyedDataSource_MembersInjector implements MembersInjector<AssistantServicesPageKeyedDataSource> {
  public Provider<AssistantRepository> assistantRepositoryProvider;

  @Override
  public void injectMembers(AssistantServicesPageKeyedDataSource instance) {
    injectAssistantRepository(instance, assistantRepositoryProvider.get());
  }

  public static void injectAssistantRepository(AssistantServicesPageKeyedDataSource instance, AssistantRepository assistantRepository) {
    instance.assistantRepository = assistantRepository;
  }
}
