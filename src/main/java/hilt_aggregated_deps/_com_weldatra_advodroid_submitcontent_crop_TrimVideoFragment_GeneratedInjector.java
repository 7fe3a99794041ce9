package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Marker only. It installs TrimVideoFragment's injector entry point into FragmentComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.weldatra.advodroid.submitcontent.crop.TrimVideoFragment_GeneratedInjector"
)
public class _com_weldatra_advodroid_submitcontent_crop_TrimVideoFragment_GeneratedInjector {
}
