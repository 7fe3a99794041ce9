package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Marker only. It installs LauncherActivity's injector entry point into ActivityComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.weldatra.advodroid.activity.LauncherActivity_GeneratedInjector"
)
public class _com_weldatra_advodroid_activity_LauncherActivity_GeneratedInjector {
}
