package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Marker only. It installs BaseContentListFragment's injector entry point into FragmentComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.weldatra.advodroid.ui.base.BaseContentListFragment_GeneratedInjector"
)
public class _com_weldatra_advodroid_ui_base_BaseContentListFragment_GeneratedInjector {
}
