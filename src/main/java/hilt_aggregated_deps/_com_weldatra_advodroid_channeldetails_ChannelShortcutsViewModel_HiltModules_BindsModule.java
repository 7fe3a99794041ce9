package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs ChannelShortcutsViewModel's BindsModule in ViewModelComponent. Its KeyModule goes to
 * ActivityRetainedComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.weldatra.advodroid.channeldetails.ChannelShortcutsViewModel_HiltModules.BindsModule"
)
public class _com_weldatra_advodroid_channeldetails_ChannelShortcutsViewModel_HiltModules_BindsModule {
}
