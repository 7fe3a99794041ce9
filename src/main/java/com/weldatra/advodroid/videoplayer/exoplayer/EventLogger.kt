package com.weldatra.advodroid.videoplayer.exoplayer

import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.MetadataOutput
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import java.io.IOException
import timber.log.Timber

/**
 * Logs what the player does (state, errors, metadata, the video size) and what its media sources
 * load, for debugging playback. The track selector, when given, adds the tracks it mapped to the
 * track change log.
 */
class EventLogger(private val trackSelector: MappingTrackSelector?) :
    Player.Listener, AnalyticsListener, MetadataOutput, MediaSourceEventListener {

    private val startTimeMs = android.os.SystemClock.elapsedRealtime()

    private fun sessionTime(): String = String.format(
        java.util.Locale.US, "%.2f",
        (android.os.SystemClock.elapsedRealtime() - startTimeMs) / 1000f
    )

    override fun onPlaybackStateChanged(playbackState: Int) {
        val state = when (playbackState) {
            Player.STATE_IDLE -> "IDLE"
            Player.STATE_BUFFERING -> "BUFFERING"
            Player.STATE_READY -> "READY"
            Player.STATE_ENDED -> "ENDED"
            else -> "?"
        }
        Timber.d("state [%s, %s]", sessionTime(), state)
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        Timber.d("playing [%s, %s]", sessionTime(), isPlaying)
    }

    override fun onPlayerError(error: PlaybackException) {
        Timber.e(error, "playerFailed [%s]", sessionTime())
    }

    override fun onTracksChanged(tracks: com.google.android.exoplayer2.Tracks) {
        val mapped = trackSelector?.currentMappedTrackInfo
        Timber.d("tracks [%s, groups=%d, renderers=%d]", sessionTime(), tracks.groups.size, mapped?.rendererCount ?: 0)
    }

    override fun onMetadata(metadata: Metadata) {
        for (i in 0 until metadata.length()) {
            Timber.d("metadata [%s] %s", sessionTime(), metadata.get(i))
        }
    }

    override fun onLoadError(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean
    ) {
        Timber.e(error, "loadError [%s, %s]", sessionTime(), loadEventInfo.uri)
    }

    override fun onLoadCompleted(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        Timber.d("loadCompleted [%s, %d bytes]", sessionTime(), loadEventInfo.bytesLoaded)
    }

    override fun onVideoSizeChanged(
        eventTime: AnalyticsListener.EventTime,
        videoSize: com.google.android.exoplayer2.video.VideoSize
    ) {
        Timber.d("videoSize [%s, %d, %d]", sessionTime(), videoSize.width, videoSize.height)
    }
}
