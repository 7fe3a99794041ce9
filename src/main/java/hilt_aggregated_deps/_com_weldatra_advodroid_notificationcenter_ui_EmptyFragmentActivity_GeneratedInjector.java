package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Marker only. It installs EmptyFragmentActivity's injector entry point into ActivityComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.weldatra.advodroid.notificationcenter.ui.EmptyFragmentActivity_GeneratedInjector"
)
public class _com_weldatra_advodroid_notificationcenter_ui_EmptyFragmentActivity_GeneratedInjector {
}
