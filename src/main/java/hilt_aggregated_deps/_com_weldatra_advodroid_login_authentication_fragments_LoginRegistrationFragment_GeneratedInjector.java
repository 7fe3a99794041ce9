package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Marker only. It installs LoginRegistrationFragment's injector entry point into
 * FragmentComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.weldatra.advodroid.login.authentication.fragments.LoginRegistrationFragment_GeneratedInjector"
)
public class _com_weldatra_advodroid_login_authentication_fragments_LoginRegistrationFragment_GeneratedInjector {
}
