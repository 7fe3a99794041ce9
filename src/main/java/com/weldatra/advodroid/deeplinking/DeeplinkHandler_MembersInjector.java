/*
 * Fills DeeplinkHandler's four injected fields from providers: injectMembers takes one instance
 * from each provider and passes it to a static setter that assigns the field directly. The setters
 * can write the activity's package-private fields because both classes are in the same package.
 */
package com.weldatra.advodroid.deeplinking;

import com.weldatra.advodroid.cache.CacheManager;
import com.weldatra.advodroid.datarepository.assistant.AssistantRepository;
import com.weldatra.advodroid.util.LauncherHelper;
import com.weldatra.advodroid.util.helpers.ProgramDataHelper;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeeplinkHandler_MembersInjector implements MembersInjector<DeeplinkHandler> {
  public Provider<CacheManager> cacheManagerProvider;

  public Provider<AssistantRepository> assistantRepositoryProvider;

  public Provider<ProgramDataHelper> programDataHelperProvider;

  public Provider<LauncherHelper> launcherHelperProvider;

  @Override
  public void injectMembers(DeeplinkHandler instance) {
    // Every provider must be set before this runs. Each get() supplies the assigned instance, in
    // this order: cache manager, assistant repository, program data helper, launcher helper.
    injectCacheManager(instance, cacheManagerProvider.get());
    injectAssistantRepository(instance, assistantRepositoryProvider.get());
    injectProgramDataHelper(instance, programDataHelperProvider.get());
    injectLauncherHelper(instance, launcherHelperProvider.get());
  }

  public static void injectCacheManager(DeeplinkHandler instance, CacheManager cacheManager) {
    instance.cacheManager = cacheManager;
  }

  public static void injectAssistantRepository(DeeplinkHandler instance,
      AssistantRepository assistantRepository) {
    instance.assistantRepository = assistantRepository;
  }

  public static void injectProgramDataHelper(DeeplinkHandler instance,
      ProgramDataHelper programDataHelper) {
    instance.programDataHelper = programDataHelper;
  }

  public static void injectLauncherHelper(DeeplinkHandler instance, LauncherHelper launcherHelper) {
    instance.launcherHelper = launcherHelper;
  }
}
