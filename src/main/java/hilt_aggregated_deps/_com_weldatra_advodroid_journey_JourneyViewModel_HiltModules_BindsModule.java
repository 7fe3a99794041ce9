package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs JourneyViewModel's BindsModule in ViewModelComponent. Its KeyModule goes to
 * ActivityRetainedComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.weldatra.advodroid.journey.JourneyViewModel_HiltModules.BindsModule"
)
public class _com_weldatra_advodroid_journey_JourneyViewModel_HiltModules_BindsModule {
}
