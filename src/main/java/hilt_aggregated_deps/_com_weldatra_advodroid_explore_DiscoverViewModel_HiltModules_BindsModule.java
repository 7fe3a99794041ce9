package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs DiscoverViewModel's BindsModule in ViewModelComponent. Its KeyModule goes to
 * ActivityRetainedComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.weldatra.advodroid.explore.DiscoverViewModel_HiltModules.BindsModule"
)
public class _com_weldatra_advodroid_explore_DiscoverViewModel_HiltModules_BindsModule {
}
