package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Marker only. It installs JourneyWebViewActivity's injector entry point into ActivityComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.weldatra.advodroid.journey.JourneyWebViewActivity_GeneratedInjector"
)
public class _com_weldatra_advodroid_journey_JourneyWebViewActivity_GeneratedInjector {
}
