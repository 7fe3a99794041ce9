package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Marker only. It installs ApproveDialogActivity's injector entry point into ActivityComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.weldatra.advodroid.customtabs.ApproveDialogActivity_GeneratedInjector"
)
public class _com_weldatra_advodroid_customtabs_ApproveDialogActivity_GeneratedInjector {
}
