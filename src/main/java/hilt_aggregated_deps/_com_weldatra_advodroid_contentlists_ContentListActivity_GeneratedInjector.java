package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Marker only. It installs ContentListActivity's injector entry point into ActivityComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.weldatra.advodroid.contentlists.ContentListActivity_GeneratedInjector"
)
public class _com_weldatra_advodroid_contentlists_ContentListActivity_GeneratedInjector {
}
