package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Marker only. It installs DeepLinkingSingleFeedItemActivity's injector entry point into
 * ActivityComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.weldatra.advodroid.deeplinking.DeepLinkingSingleFeedItemActivity_GeneratedInjector"
)
public class _com_weldatra_advodroid_deeplinking_DeepLinkingSingleFeedItemActivity_GeneratedInjector {
}
