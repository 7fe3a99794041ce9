package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs MultitenantProgramListViewModel's BindsModule in ViewModelComponent. Its KeyModule goes
 * to ActivityRetainedComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.weldatra.advodroid.login.MultitenantProgramListViewModel_HiltModules.BindsModule"
)
public class _com_weldatra_advodroid_login_MultitenantProgramListViewModel_HiltModules_BindsModule {
}
