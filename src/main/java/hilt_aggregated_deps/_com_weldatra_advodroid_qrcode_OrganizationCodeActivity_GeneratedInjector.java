package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Marker only. It installs OrganizationCodeActivity's injector entry point into ActivityComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.weldatra.advodroid.qrcode.OrganizationCodeActivity_GeneratedInjector"
)
public class _com_weldatra_advodroid_qrcode_OrganizationCodeActivity_GeneratedInjector {
}
