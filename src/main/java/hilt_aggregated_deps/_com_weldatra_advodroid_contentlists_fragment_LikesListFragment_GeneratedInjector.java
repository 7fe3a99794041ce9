package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Marker only. It installs LikesListFragment's injector entry point into FragmentComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.weldatra.advodroid.contentlists.fragment.LikesListFragment_GeneratedInjector"
)
public class _com_weldatra_advodroid_contentlists_fragment_LikesListFragment_GeneratedInjector {
}
