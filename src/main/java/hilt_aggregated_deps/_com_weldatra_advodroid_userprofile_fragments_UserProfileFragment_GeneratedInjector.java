package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Marker only. It installs UserProfileFragment's injector entry point into FragmentComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.weldatra.advodroid.userprofile.fragments.UserProfileFragment_GeneratedInjector"
)
public class _com_weldatra_advodroid_userprofile_fragments_UserProfileFragment_GeneratedInjector {
}
