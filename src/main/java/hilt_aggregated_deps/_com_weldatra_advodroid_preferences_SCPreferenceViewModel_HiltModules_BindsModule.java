package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs SCPreferenceViewModel's BindsModule in ViewModelComponent. Its KeyModule goes to
 * ActivityRetainedComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.weldatra.advodroid.preferences.SCPreferenceViewModel_HiltModules.BindsModule"
)
public class _com_weldatra_advodroid_preferences_SCPreferenceViewModel_HiltModules_BindsModule {
}
