package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Marker only. It installs MultitenantLoginRegistrationFragment's injector entry point into
 * FragmentComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.weldatra.advodroid.login.multitenant.fragments.MultitenantLoginRegistrationFragment_GeneratedInjector"
)
public class _com_weldatra_advodroid_login_multitenant_fragments_MultitenantLoginRegistrationFragment_GeneratedInjector {
}
