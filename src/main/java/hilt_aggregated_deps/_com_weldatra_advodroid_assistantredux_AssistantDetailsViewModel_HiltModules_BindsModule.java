package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs AssistantDetailsViewModel's BindsModule in ViewModelComponent. Its KeyModule goes to
 * ActivityRetainedComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.weldatra.advodroid.assistantredux.AssistantDetailsViewModel_HiltModules.BindsModule"
)
public class _com_weldatra_advodroid_assistantredux_AssistantDetailsViewModel_HiltModules_BindsModule {
}
