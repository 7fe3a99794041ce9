package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Marker only. It installs CropFragmentActivity's injector entry point into ActivityComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.weldatra.advodroid.submitcontent.crop.CropFragmentActivity_GeneratedInjector"
)
public class _com_weldatra_advodroid_submitcontent_crop_CropFragmentActivity_GeneratedInjector {
}
