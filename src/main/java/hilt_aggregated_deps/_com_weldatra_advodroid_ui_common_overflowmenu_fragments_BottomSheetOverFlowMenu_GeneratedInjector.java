package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Marker only. It installs BottomSheetOverFlowMenu's injector entry point into FragmentComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.weldatra.advodroid.ui.common.overflowmenu.fragments.BottomSheetOverFlowMenu_GeneratedInjector"
)
public class _com_weldatra_advodroid_ui_common_overflowmenu_fragments_BottomSheetOverFlowMenu_GeneratedInjector {
}
