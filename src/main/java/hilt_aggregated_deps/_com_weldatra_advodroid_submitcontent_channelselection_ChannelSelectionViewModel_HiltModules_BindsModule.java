package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs ChannelSelectionViewModel's BindsModule in ViewModelComponent. Its KeyModule goes to
 * ActivityRetainedComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.weldatra.advodroid.submitcontent.channelselection.ChannelSelectionViewModel_HiltModules.BindsModule"
)
public class _com_weldatra_advodroid_submitcontent_channelselection_ChannelSelectionViewModel_HiltModules_BindsModule {
}
