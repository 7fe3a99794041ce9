package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Marker only. It installs WeldaTraApplication's injector entry point into SingletonComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    entryPoints = "com.weldatra.advodroid.WeldaTraApplication_GeneratedInjector"
)
public class _com_weldatra_advodroid_WeldaTraApplication_GeneratedInjector {
}
