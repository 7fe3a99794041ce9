package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Marker only. It installs SCPreferencesFragment's injector entry point into FragmentComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.weldatra.advodroid.preferences.SCPreferencesFragment_GeneratedInjector"
)
public class _com_weldatra_advodroid_preferences_SCPreferencesFragment_GeneratedInjector {
}
