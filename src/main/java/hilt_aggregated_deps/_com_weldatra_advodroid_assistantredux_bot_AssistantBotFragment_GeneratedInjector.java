/*
 * Records that AssistantBotFragment's injector entry point belongs to Hilt's FragmentComponent, so
 * fragment-scoped bindings reach it.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.weldatra.advodroid.assistantredux.bot.AssistantBotFragment_GeneratedInjector"
)
public class _com_weldatra_advodroid_assistantredux_bot_AssistantBotFragment_GeneratedInjector {
}
