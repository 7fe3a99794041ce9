package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Marker only. It installs SliderImageActivity's injector entry point into ActivityComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.weldatra.advodroid.customviews.SliderImageActivity_GeneratedInjector"
)
public class _com_weldatra_advodroid_customviews_SliderImageActivity_GeneratedInjector {
}
