package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Marker only. It installs UserProfileEditActivity's injector entry point into ActivityComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.weldatra.advodroid.userprofile.UserProfileEditActivity_GeneratedInjector"
)
public class _com_weldatra_advodroid_userprofile_UserProfileEditActivity_GeneratedInjector {
}
