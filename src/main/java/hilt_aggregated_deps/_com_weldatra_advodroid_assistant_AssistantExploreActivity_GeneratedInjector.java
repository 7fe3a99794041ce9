package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Marker only. It installs AssistantExploreActivity's injector entry point into ActivityComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.weldatra.advodroid.assistant.AssistantExploreActivity_GeneratedInjector"
)
public class _com_weldatra_advodroid_assistant_AssistantExploreActivity_GeneratedInjector {
}
