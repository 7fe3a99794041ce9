package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Marker only. It installs the ProvideInjectionComponent entry point into SingletonComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    entryPoints = "com.weldatra.advodroid.dinjection.ProvideInjectionComponent"
)
public class _com_weldatra_advodroid_dinjection_ProvideInjectionComponent {
}
