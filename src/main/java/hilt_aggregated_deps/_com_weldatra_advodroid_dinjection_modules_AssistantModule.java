package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Marker only. It installs the AssistantModule module into SingletonComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "com.weldatra.advodroid.dinjection.modules.AssistantModule"
)
public class _com_weldatra_advodroid_dinjection_modules_AssistantModule {
}
