/*
 * Assigns five dependencies to a ProgramDataHelper's fields: a cache manager, the assistant,
 * programs and profile repositories, and a service info manager. injectMembers takes one value
 * from each provider in a fixed order and passes it to a matching static setter. The setters are
 * public and static, so one field can be set without touching the other providers.
 */
package com.weldatra.advodroid.util.helpers;

import com.weldatra.advodroid.api.base.ServiceInfoManager;
import com.weldatra.advodroid.cache.CacheManager;
import com.weldatra.advodroid.datarepository.assistant.AssistantRepository;
import com.weldatra.advodroid.datarepository.profile.ProfileRepository;
import com.weldatra.advodroid.datarepository.programs.ProgramsRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ProgramDataHelper_MembersInjector implements MembersInjector<ProgramDataHelper> {
  /**
   * All five provider fields must be assigned before injectMembers runs, since each is
   * dereferenced there. A null provider throws partway through, leaving earlier fields set and
   * later ones untouched.
   */
  public Provider<CacheManager> cacheManagerProvider;

  public Provider<AssistantRepository> assistantRepositoryProvider;

  public Provider<ProgramsRepository> programsRepositoryProvider;

  public Provider<ProfileRepository> profileRepositoryProvider;

  public Provider<ServiceInfoManager> serviceInfoManagerProvider;

  @Override
  public void injectMembers(ProgramDataHelper instance) {
    // get() is called afresh on every injectMembers call, so whether instances are shared depends
    // on the providers, not on this class.
    injectCacheManager(instance, cacheManagerProvider.get());
    injectAssistantRepository(instance, assistantRepositoryProvider.get());
    injectProgramsRepository(instance, programsRepositoryProvider.get());
    injectProfileRepository(instance, profileRepositoryProvider.get());
    injectServiceInfoManager(instance, serviceInfoManagerProvider.get());
  }

  public static void injectCacheManager(ProgramDataHelper instance, CacheManager cacheManager) {
    instance.mCacheManager = cacheManager;
  }

  public static void injectAssistantRepository(ProgramDataHelper instance,
      AssistantRepository assistantRepository) {
    instance.mAssistantRepository = assistantRepository;
  }

  public static void injectProgramsRepository(ProgramDataHelper instance,
      ProgramsRepository programsRepository) {
    instance.mProgramsRepository = programsRepository;
  }

  public static void injectProfileRepository(ProgramDataHelper instance,
      ProfileRepository profileRepository) {
    instance.mProfileRepository = profileRepository;
  }

  public static void injectServiceInfoManager(ProgramDataHelper instance,
      ServiceInfoManager serviceInfoManager) {
    instance.mServiceInfoManager = serviceInfoManager;
  }
}
