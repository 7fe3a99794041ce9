/*
 * Creates PrimarySettingsViewModel instances. get takes an AssistantRepository from its provider
 * on every call and passes it to newInstance, which calls the constructor directly, so each call
 * returns a new view model.
 */
package com.weldatra.advodroid.preferences;

import com.weldatra.advodroid.datarepository.assistant.AssistantRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PrimarySettingsViewModel_Factory implements Factory<PrimarySettingsViewModel> {
  public Provider<AssistantRepository> assistantRepositoryProvider;

  @Override
  public PrimarySettingsViewModel get() {
    return newInstance(assistantRepositoryProvider.get());
  }

  public static PrimarySettingsViewModel newInstance(AssistantRepository assistantRepository) {
    return new PrimarySettingsViewModel(assistantRepository);
  }
}
