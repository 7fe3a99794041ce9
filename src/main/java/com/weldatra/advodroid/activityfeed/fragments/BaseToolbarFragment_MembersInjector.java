/*
 * Sets the two injected fields of a BaseToolbarFragment from providers. injectMembers asks each
 * provider for one value per call, in order: the cache manager first, then the repository. The
 * static setters take the values directly and write the fragment's public fields, so they work on
 * a fragment of any binding type.
 */
package com.weldatra.advodroid.activityfeed.fragments;

import androidx.databinding.ViewDataBinding;

import com.weldatra.advodroid.cache.ProgramDataCacheManager;
import com.weldatra.advodroid.datarepository.assistant.AssistantRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Fills BaseToolbarFragment's own fields. Subclass injectors (FeedsFragment, MainMenuFragment) call
 * the static setters first and then set their own fields. The binding type B plays no part in
 * injection.
 */
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseToolbarFragment_MembersInjector<B extends ViewDataBinding> implements MembersInjector<BaseToolbarFragment<B>> {
  // Both providers are public fields with no value set here; injectMembers needs them filled
  // before it runs, or calling get() on a null provider throws.
  public Provider<ProgramDataCacheManager> programDataCacheManagerProvider;

  public Provider<AssistantRepository> assistantRepositoryProvider;

  @Override
  public void injectMembers(BaseToolbarFragment<B> instance) {
    injectProgramDataCacheManager(instance, programDataCacheManagerProvider.get());
    injectAssistantRepository(instance, assistantRepositoryProvider.get());
  }

  public static void injectProgramDataCacheManager(BaseToolbarFragment<?> instance,
      ProgramDataCacheManager programDataCacheManager) {
    instance.programDataCacheManager = programDataCacheManager;
  }

  public static void injectAssistantRepository(BaseToolbarFragment<?> instance,
      AssistantRepository assistantRepository) {
    instance.assistantRepository = assistantRepository;
  }
}
