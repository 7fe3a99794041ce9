/*
 * Builds a submission container view model. The networking helper is passed to the constructor,
 * and the workers repository, cache manager and profile repository are then set through the
 * members injector's static setters. get builds a new instance on each call.
 */
package com.weldatra.advodroid.submitcontent.model;

import com.weldatra.advodroid.api.retrofit.RetrofitHelper;
import com.weldatra.advodroid.cache.CacheManager;
import com.weldatra.advodroid.datarepository.profile.ProfileRepository;
import com.weldatra.advodroid.datarepository.workers.WorkersRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SubmissionContainerViewModel_Factory implements Factory<SubmissionContainerViewModel> {
    public Provider<CacheManager> cacheManagerProvider;
    public Provider<ProfileRepository> profileRepositoryProvider;
    public Provider<RetrofitHelper> retrofitHelperProvider;
    public Provider<WorkersRepository> workersRepositoryProvider;

    public static SubmissionContainerViewModel newInstance(RetrofitHelper retrofitHelper) {
        return new SubmissionContainerViewModel(retrofitHelper);
    }

    @Override
    public SubmissionContainerViewModel get() {
        // The constructor argument comes first and the three setters follow, so the view model's
        // constructor cannot use those fields yet.
        SubmissionContainerViewModel newInstance = newInstance(this.retrofitHelperProvider.get());
        SubmissionContainerViewModel_MembersInjector.setWorkersRepository(newInstance, this.workersRepositoryProvider.get());
        SubmissionContainerViewModel_MembersInjector.setCacheManager(newInstance, this.cacheManagerProvider.get());
        SubmissionContainerViewModel_MembersInjector.setProfileRepository(newInstance, this.profileRepositoryProvider.get());
        return newInstance;
    }
}
