package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs BaseFeedsViewModel's BindsModule in ViewModelComponent. Its KeyModule goes to
 * ActivityRetainedComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.weldatra.advodroid.activityfeed.fragments.BaseFeedsViewModel_HiltModules.BindsModule"
)
public class _com_weldatra_advodroid_activityfeed_fragments_BaseFeedsViewModel_HiltModules_BindsModule {
}
