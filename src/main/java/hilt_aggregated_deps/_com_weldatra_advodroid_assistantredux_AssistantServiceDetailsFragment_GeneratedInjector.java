package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Marker only. It installs AssistantServiceDetailsFragment's injector entry point into
 * FragmentComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.weldatra.advodroid.assistantredux.AssistantServiceDetailsFragment_GeneratedInjector"
)
public class _com_weldatra_advodroid_assistantredux_AssistantServiceDetailsFragment_GeneratedInjector {
}
