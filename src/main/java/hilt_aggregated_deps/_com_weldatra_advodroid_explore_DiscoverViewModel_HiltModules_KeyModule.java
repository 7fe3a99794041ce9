/*
 * Marker only, with an empty body. It installs DiscoverViewModel's KeyModule into
 * ActivityRetainedComponent.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Both values are fully qualified names held as plain strings.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.weldatra.advodroid.explore.DiscoverViewModel_HiltModules.KeyModule"
)
public class _com_weldatra_advodroid_explore_DiscoverViewModel_HiltModules_KeyModule {
}
