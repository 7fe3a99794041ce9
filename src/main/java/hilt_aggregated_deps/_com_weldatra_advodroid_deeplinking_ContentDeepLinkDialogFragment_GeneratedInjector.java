package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Marker only. It installs ContentDeepLinkDialogFragment's injector entry point into
 * FragmentComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.weldatra.advodroid.deeplinking.ContentDeepLinkDialogFragment_GeneratedInjector"
)
public class _com_weldatra_advodroid_deeplinking_ContentDeepLinkDialogFragment_GeneratedInjector {
}
