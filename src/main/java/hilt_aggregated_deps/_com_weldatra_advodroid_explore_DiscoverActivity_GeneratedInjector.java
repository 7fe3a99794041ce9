package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Marker only. It installs DiscoverActivity's injector entry point into ActivityComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.weldatra.advodroid.explore.DiscoverActivity_GeneratedInjector"
)
public class _com_weldatra_advodroid_explore_DiscoverActivity_GeneratedInjector {
}
