/*
 * Fills the one injected field of an AssistantInboxWidget. injectMembers takes a value from
 * programDataCacheManagerProvider and writes it through the static setter. The provider field must
 * be set first, or the call fails with a NullPointerException.
 */
package com.weldatra.advodroid.assistantWidget.inbox;

import com.weldatra.advodroid.cache.ProgramDataCacheManager;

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
public final class AssistantInboxWidget_MembersInjector implements MembersInjector<AssistantInboxWidget> {
  public Provider<ProgramDataCacheManager> programDataCacheManagerProvider;

  @Override
  public void injectMembers(AssistantInboxWidget instance) {
    injectProgramDataCacheManager(instance, programDataCacheManagerProvider.get());
  }

  // Static, so the field can be set without an injector instance.
  public static void injectProgramDataCacheManager(AssistantInboxWidget instance, ProgramDataCacheManager programDataCacheManager) {
    instance.programDataCacheManager = programDataCacheManager;
  }
}
