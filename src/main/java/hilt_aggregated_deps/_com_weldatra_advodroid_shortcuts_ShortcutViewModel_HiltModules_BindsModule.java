package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs ShortcutViewModel's BindsModule in ViewModelComponent. Its KeyModule goes to
 * ActivityRetainedComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.weldatra.advodroid.shortcuts.ShortcutViewModel_HiltModules.BindsModule"
)
public class _com_weldatra_advodroid_shortcuts_ShortcutViewModel_HiltModules_BindsModule {
}
