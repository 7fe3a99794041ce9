package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Marker only. It installs ShareIntentBlankActivity's injector entry point into ActivityComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.weldatra.advodroid.ui.common.ShareIntentBlankActivity_GeneratedInjector"
)
public class _com_weldatra_advodroid_ui_common_ShareIntentBlankActivity_GeneratedInjector {
}
