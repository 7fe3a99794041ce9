/*
 * Fills the two injected fields of an AssistantInboxDataProvider. injectMembers takes a value from
 * each provider and writes it through the static setters, repository first, then the cache
 * manager. Both provider fields must be set before injectMembers runs, or the first get fails with
 * a NullPointerException.
 */
package com.weldatra.advodroid.assistantWidget.inbox;

import com.weldatra.advodroid.cache.ProgramDataCacheManager;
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
public final class AssistantInboxDataProvider_MembersInjector implements MembersInjector<AssistantInboxDataProvider> {
  public Provider<AssistantRepository> assistantRepositoryProvider;

  public Provider<ProgramDataCacheManager> programDataCacheManagerProvider;

  @Override
  public void injectMembers(AssistantInboxDataProvider instance) {
    // Each injection asks the providers again, so an unscoped binding yields a new object per
    // target and a scoped one the shared instance.
    injectAssistantRepository(instance, assistantRepositoryProvider.get());
    injectProgramDataCacheManager(instance, programDataCacheManagerProvider.get());
  }

  // Static, so a single field can be set without a MembersInjector instance.
  public static void injectAssistantRepository(AssistantInboxDataProvider instance, AssistantRepository assistantRepository) {
    instance.assistantRepository = assistantRepository;
  }

  public static void injectProgramDataCacheManager(AssistantInboxDataProvider instance, ProgramDataCacheManager programDataCacheManager) {
    instance.programDataCacheManager = programDataCacheManager;
  }
}
