package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Marker only. It installs PrimarySettingsFragment's injector entry point into FragmentComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.weldatra.advodroid.preferences.PrimarySettingsFragment_GeneratedInjector"
)
public class _com_weldatra_advodroid_preferences_PrimarySettingsFragment_GeneratedInjector {
}
