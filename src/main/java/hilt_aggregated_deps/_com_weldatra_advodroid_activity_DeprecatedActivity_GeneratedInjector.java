/*
 * Records that DeprecatedActivity's injector entry point is installed in Hilt's ActivityComponent.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.weldatra.advodroid.activity.DeprecatedActivity_GeneratedInjector"
)
public class _com_weldatra_advodroid_activity_DeprecatedActivity_GeneratedInjector {
}
