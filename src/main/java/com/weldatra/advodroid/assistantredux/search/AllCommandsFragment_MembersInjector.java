/*
 * Dagger members injector for AllCommandsFragment: each injectMembers call takes an
 * AssistantRepository from the provider and stores it through the static setter, which can also be
 * called on its own.
 */
package com.weldatra.advodroid.assistantredux.search;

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
public final class AllCommandsFragment_MembersInjector implements MembersInjector<AllCommandsFragment> {
  public Provider<AssistantRepository> assistantRepositoryProvider;

  @Override
  public void injectMembers(AllCommandsFragment instance) {
    injectAssistantRepository(instance, assistantRepositoryProvider.get());
  }

  public static void injectAssistantRepository(AllCommandsFragment instance, AssistantRepository assistantRepository) {
    // This field has no repository until injection runs during the fragment's first onAttach.
    instance.assistantRepository = assistantRepository;
  }
}
