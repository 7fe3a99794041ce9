/*
 * Sets the submission container view model's workers repository, cache manager and profile
 * repository fields from three providers. SubmissionContainerViewModel_Factory calls these static
 * setters directly after construction, in the same order as injectMembers: workers repository,
 * cache manager, profile repository. Either path therefore leaves the model with the same three
 * fields assigned.
 */
package com.weldatra.advodroid.submitcontent.model;

import com.weldatra.advodroid.cache.CacheManager;
import com.weldatra.advodroid.datarepository.profile.ProfileRepository;
import com.weldatra.advodroid.datarepository.workers.WorkersRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class SubmissionContainerViewModel_MembersInjector implements MembersInjector<SubmissionContainerViewModel> {
    public Provider<WorkersRepository> workersRepositoryProvider;
    public Provider<CacheManager> cacheManagerProvider;
    public Provider<ProfileRepository> profileRepositoryProvider;

    public static void setCacheManager(SubmissionContainerViewModel submissionContainerViewModel, CacheManager cacheManager) {
        submissionContainerViewModel.cacheManager = cacheManager;
    }

    public static void setProfileRepository(SubmissionContainerViewModel submissionContainerViewModel, ProfileRepository profileRepository) {
        // The profile and workers repositories go into m-prefixed fields, while the cache manager
        // goes into cacheManager.
        submissionContainerViewModel.mProfileRepository = profileRepository;
    }

    public static void setWorkersRepository(SubmissionContainerViewModel submissionContainerViewModel, WorkersRepository workersRepository) {
        submissionContainerViewModel.mWorkersRepository = workersRepository;
    }

    @Override
    public void injectMembers(SubmissionContainerViewModel submissionContainerViewModel) {
        // Each provider is asked once per call. If one throws, the fields after it stay unset.
        setWorkersRepository(submissionContainerViewModel, this.workersRepositoryProvider.get());
        setCacheManager(submissionContainerViewModel, this.cacheManagerProvider.get());
        setProfileRepository(submissionContainerViewModel, this.profileRepositoryProvider.get());
    }
}
