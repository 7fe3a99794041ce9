package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Marker only. It installs BottomSheetShareDialog's injector entry point into FragmentComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.weldatra.advodroid.ui.common.sharedialog.fragments.BottomSheetShareDialog_GeneratedInjector"
)
public class _com_weldatra_advodroid_ui_common_sharedialog_fragments_BottomSheetShareDialog_GeneratedInjector {
}
