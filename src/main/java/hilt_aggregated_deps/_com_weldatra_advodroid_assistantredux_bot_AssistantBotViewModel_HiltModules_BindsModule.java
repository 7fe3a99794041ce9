/*
 * Records that AssistantBotViewModel's BindsModule is installed in Hilt's ViewModelComponent for
 * view model bindings.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.weldatra.advodroid.assistantredux.bot.AssistantBotViewModel_HiltModules.BindsModule"
)
public class _com_weldatra_advodroid_assistantredux_bot_AssistantBotViewModel_HiltModules_BindsModule {
}
