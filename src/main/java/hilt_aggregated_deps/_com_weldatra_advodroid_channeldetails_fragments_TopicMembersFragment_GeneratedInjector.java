package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Marker only. It installs TopicMembersFragment's injector entry point into FragmentComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.weldatra.advodroid.channeldetails.fragments.TopicMembersFragment_GeneratedInjector"
)
public class _com_weldatra_advodroid_channeldetails_fragments_TopicMembersFragment_GeneratedInjector {
}
