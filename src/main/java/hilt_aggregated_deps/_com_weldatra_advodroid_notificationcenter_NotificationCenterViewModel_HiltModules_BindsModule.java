package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs NotificationCenterViewModel's BindsModule in ViewModelComponent. Its KeyModule goes to
 * ActivityRetainedComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.weldatra.advodroid.notificationcenter.NotificationCenterViewModel_HiltModules.BindsModule"
)
public class _com_weldatra_advodroid_notificationcenter_NotificationCenterViewModel_HiltModules_BindsModule {
}
