package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Marker only. It installs FeedsFragment's injector entry point into FragmentComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.weldatra.advodroid.activityfeed.filters.FeedsFragment_GeneratedInjector"
)
public class _com_weldatra_advodroid_activityfeed_filters_FeedsFragment_GeneratedInjector {
}
