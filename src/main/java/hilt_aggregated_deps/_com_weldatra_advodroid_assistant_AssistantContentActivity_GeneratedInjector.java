package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Marker only. It installs AssistantContentActivity's injector entry point into ActivityComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.weldatra.advodroid.assistant.AssistantContentActivity_GeneratedInjector"
)
public class _com_weldatra_advodroid_assistant_AssistantContentActivity_GeneratedInjector {
}
