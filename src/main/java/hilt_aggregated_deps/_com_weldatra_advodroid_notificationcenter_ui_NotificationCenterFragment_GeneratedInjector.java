package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Marker only. It installs NotificationCenterFragment's injector entry point into
 * FragmentComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.weldatra.advodroid.notificationcenter.ui.NotificationCenterFragment_GeneratedInjector"
)
public class _com_weldatra_advodroid_notificationcenter_ui_NotificationCenterFragment_GeneratedInjector {
}
