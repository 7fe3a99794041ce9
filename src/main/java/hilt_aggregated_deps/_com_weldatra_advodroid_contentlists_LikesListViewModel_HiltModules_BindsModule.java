package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs LikesListViewModel's BindsModule in ViewModelComponent. Its KeyModule goes to
 * ActivityRetainedComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.weldatra.advodroid.contentlists.LikesListViewModel_HiltModules.BindsModule"
)
public class _com_weldatra_advodroid_contentlists_LikesListViewModel_HiltModules_BindsModule {
}
