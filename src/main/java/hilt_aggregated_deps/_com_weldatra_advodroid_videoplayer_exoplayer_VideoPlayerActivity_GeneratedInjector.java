package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Marker only. It installs VideoPlayerActivity's injector entry point into ActivityComponent.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.weldatra.advodroid.videoplayer.exoplayer.VideoPlayerActivity_GeneratedInjector"
)
public class _com_weldatra_advodroid_videoplayer_exoplayer_VideoPlayerActivity_GeneratedInjector {
}
