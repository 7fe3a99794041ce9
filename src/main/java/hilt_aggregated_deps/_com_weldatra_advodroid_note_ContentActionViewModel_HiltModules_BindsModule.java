package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Installs ContentActionViewModel's BindsModule in ViewModelComponent. Its KeyModule goes to
 * ActivityRetainedComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.weldatra.advodroid.note.ContentActionViewModel_HiltModules.BindsModule"
)
public class _com_weldatra_advodroid_note_ContentActionViewModel_HiltModules_BindsModule {
}
