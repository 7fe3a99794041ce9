package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Marker only. It installs SearchFragment's injector entry point into FragmentComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.weldatra.advodroid.search.SearchFragment_GeneratedInjector"
)
public class _com_weldatra_advodroid_search_SearchFragment_GeneratedInjector {
}
