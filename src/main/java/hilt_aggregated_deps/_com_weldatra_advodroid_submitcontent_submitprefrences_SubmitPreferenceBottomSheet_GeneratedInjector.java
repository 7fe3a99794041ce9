package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Marker only. It installs SubmitPreferenceBottomSheet's injector entry point into
 * FragmentComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.weldatra.advodroid.submitcontent.submitprefrences.SubmitPreferenceBottomSheet_GeneratedInjector"
)
public class _com_weldatra_advodroid_submitcontent_submitprefrences_SubmitPreferenceBottomSheet_GeneratedInjector {
}
