package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Marker only. It installs SuperActivity's injector entry point into ActivityComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.weldatra.advodroid.activity.SuperActivity_GeneratedInjector"
)
public class _com_weldatra_advodroid_activity_SuperActivity_GeneratedInjector {
}
