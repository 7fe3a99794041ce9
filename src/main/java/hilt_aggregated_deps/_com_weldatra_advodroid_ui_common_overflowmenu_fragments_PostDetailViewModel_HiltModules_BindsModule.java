package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs PostDetailViewModel's BindsModule in ViewModelComponent. Its KeyModule goes to
 * ActivityRetainedComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.weldatra.advodroid.ui.common.overflowmenu.fragments.PostDetailViewModel_HiltModules.BindsModule"
)
public class _com_weldatra_advodroid_ui_common_overflowmenu_fragments_PostDetailViewModel_HiltModules_BindsModule {
}
