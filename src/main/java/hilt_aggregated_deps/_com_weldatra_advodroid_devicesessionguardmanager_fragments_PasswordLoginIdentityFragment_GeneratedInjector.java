package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Marker only. It installs PasswordLoginIdentityFragment's injector entry point into
 * FragmentComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.weldatra.advodroid.devicesessionguardmanager.fragments.PasswordLoginIdentityFragment_GeneratedInjector"
)
public class _com_weldatra_advodroid_devicesessionguardmanager_fragments_PasswordLoginIdentityFragment_GeneratedInjector {
}
