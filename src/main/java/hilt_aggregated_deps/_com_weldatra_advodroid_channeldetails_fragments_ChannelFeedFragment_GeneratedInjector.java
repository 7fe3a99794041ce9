package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Marker only. It installs ChannelFeedFragment's injector entry point into FragmentComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.weldatra.advodroid.channeldetails.fragments.ChannelFeedFragment_GeneratedInjector"
)
public class _com_weldatra_advodroid_channeldetails_fragments_ChannelFeedFragment_GeneratedInjector {
}
