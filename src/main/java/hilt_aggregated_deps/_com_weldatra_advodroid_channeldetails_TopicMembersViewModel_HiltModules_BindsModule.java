package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs TopicMembersViewModel's BindsModule in ViewModelComponent. Its KeyModule goes to
 * ActivityRetainedComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.weldatra.advodroid.channeldetails.TopicMembersViewModel_HiltModules.BindsModule"
)
public class _com_weldatra_advodroid_channeldetails_TopicMembersViewModel_HiltModules_BindsModule {
}
