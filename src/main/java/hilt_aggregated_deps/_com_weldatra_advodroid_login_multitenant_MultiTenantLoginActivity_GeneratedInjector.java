package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Marker only. It installs MultiTenantLoginActivity's injector entry point into ActivityComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.weldatra.advodroid.login.multitenant.MultiTenantLoginActivity_GeneratedInjector"
)
public class _com_weldatra_advodroid_login_multitenant_MultiTenantLoginActivity_GeneratedInjector {
}
