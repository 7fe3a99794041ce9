package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs AllTlcLinksViewModel's BindsModule in ViewModelComponent. Its KeyModule goes to
 * ActivityRetainedComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.weldatra.advodroid.assistantredux.search.AllTlcLinksViewModel_HiltModules.BindsModule"
)
public class _com_weldatra_advodroid_assistantredux_search_AllTlcLinksViewModel_HiltModules_BindsModule {
}
