package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs UserProfileViewModel's BindsModule in ViewModelComponent. Its KeyModule goes to
 * ActivityRetainedComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.weldatra.advodroid.userprofile.fragments.UserProfileViewModel_HiltModules.BindsModule"
)
public class _com_weldatra_advodroid_userprofile_fragments_UserProfileViewModel_HiltModules_BindsModule {
}
