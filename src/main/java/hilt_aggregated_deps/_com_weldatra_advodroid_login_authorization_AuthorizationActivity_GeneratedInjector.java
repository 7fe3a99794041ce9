package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Marker only. It installs AuthorizationActivity's injector entry point into ActivityComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.weldatra.advodroid.login.authorization.AuthorizationActivity_GeneratedInjector"
)
public class _com_weldatra_advodroid_login_authorization_AuthorizationActivity_GeneratedInjector {
}
