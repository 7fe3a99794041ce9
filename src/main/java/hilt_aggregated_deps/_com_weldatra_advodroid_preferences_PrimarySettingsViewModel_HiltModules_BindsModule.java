package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs PrimarySettingsViewModel's BindsModule in ViewModelComponent. Its KeyModule goes to
 * ActivityRetainedComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.weldatra.advodroid.preferences.PrimarySettingsViewModel_HiltModules.BindsModule"
)
public class _com_weldatra_advodroid_preferences_PrimarySettingsViewModel_HiltModules_BindsModule {
}
