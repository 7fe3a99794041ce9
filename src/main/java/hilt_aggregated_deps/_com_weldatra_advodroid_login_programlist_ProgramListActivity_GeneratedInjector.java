package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Marker only. It installs ProgramListActivity's injector entry point into ActivityComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.weldatra.advodroid.login.programlist.ProgramListActivity_GeneratedInjector"
)
public class _com_weldatra_advodroid_login_programlist_ProgramListActivity_GeneratedInjector {
}
