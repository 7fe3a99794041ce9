/*
 * Builds ExoPlayer media sources and DRM session managers whose HTTP requests carry the current
 * session's Authorization header, and stores per-feed playback resume state. Dependency injection
 * fills the two cache managers in the init block, so every method can rely on them.
 * createMediaSource2 picks a DASH, SmoothStreaming, HLS or progressive source from the inferred
 * content type, then builds data source factories through a chain of helpers ending in the HTTP
 * factory. Resume state lives in the FeedsCacheManager map under a key that joins the feed id with
 * the current profile id.
 */
package com.weldatra.advodroid.videoplayer.exoplayer

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.util.Util
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.model.feed.FeedCacheParams
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.cache.FeedsCacheManager
import com.weldatra.advodroid.videoplayer.exoplayer.datasourceimpl.SCDefaultHttpDataSourceFactory
import java.util.UUID
import javax.inject.Inject

class VideoUtil {

    @Inject
    lateinit var mFeedsCacheManager: FeedsCacheManager

    @Inject
    lateinit var mCacheManager: CacheManager


    /**
     * One meter per instance is shared by every factory built with useBandwidthMeter true, so all
     * those streams feed the same bandwidth estimate.
     */
    private var bandwidthMeter = DefaultBandwidthMeter.Builder(WeldaTraApplication.getInstance()).build()

    /**
     * Injection runs during construction, so the lateinit managers are set before any method reads
     * them.
     */
    init {
        WeldaTraApplication.getInjectionComponent().injectVideoUtil(this)
    }

    /**
     * Returns a new DataSource factory.
     *
     * @param bandwidthMeter  Used to keep track of the bandwidth used by stream data.
     * @param context         Application Context
     * @return A new DataSource factory.
     */
    private fun createDataSourceFactory(
        bandwidthMeter: DefaultBandwidthMeter?,
        context: Context
    ): DataSource.Factory {
        // DefaultDataSourceFactory serves local schemes such as file, asset and content itself,
        // and hands http(s) URIs to the authorised HTTP factory.
        val defaultDataSourceFactory = DefaultDataSourceFactory(
            context, bandwidthMeter,
            createHttpDataSourceFactory(bandwidthMeter)
        )

        return defaultDataSourceFactory
    }

    /**
     * Returns a new DataSource factory.
     *
     * @param useBandwidthMeter Whether to pass [bandwidthMeter] to the new
     *                          DataSource factory.
     * @return A new DataSource factory.
     */
    private fun createBandwidthDataSourceFactory(
        useBandwidthMeter: Boolean,
        context: Context
    ): DataSource.Factory {
        // Chunk loads pass true so their traffic is measured. Manifest loads pass false so they
        // stay out of the estimate.
        return createDataSourceFactory(if (useBandwidthMeter) bandwidthMeter else null, context)
    }

    /**
     * Returns a new HttpDataSource factory.
     *
     * @param bandwidthMeter Not used.
     * @return A new HTTP DataSource factory.
     */
    private fun createHttpDataSourceFactory(bandwidthMeter: DefaultBandwidthMeter?): HttpDataSource.Factory {
        val factory = SCDefaultHttpDataSourceFactory(
            Util.getUserAgent(WeldaTraApplication.getInstance(), "ExoPlayer"), null, 8000, 8000, true
        )
        val request = factory.defaultRequestProperties;
        // The session id is read while the factory is built, so a factory made earlier keeps
        // sending the id that was current at that time.
        request.set("Authorization", "WeldaTraAuth sessionId=\"" + StateManager.getSessionId() + "\"")
        return factory
    }

    /**
     * Returns a new HttpDataSource factory.
     *
     * @param useBandwidthMeter Whether to pass [bandwidthMeter] to the new
     *                          HttpDataSource factory.
     * @return A new HTTP DataSource factory.
     */
    private fun createOptionalHttpDataSourceFactory(useBandwidthMeter: Boolean): HttpDataSource.Factory {
        // Used for DRM license requests, which still get the Authorization header.
        return createHttpDataSourceFactory(if (useBandwidthMeter) bandwidthMeter else null)
    }

    /**
     * Returns a new MediaSource for the given uri
     *
     * @param uri Used to determine media source type.
     * @param filename Used to determine media source type.
     * @param context Application context
     * @param drmSessionManager the drmManager to use
     */
    fun createMediaSource2(
        uri: Uri, filename: String?, context: Context,
        drmSessionManager: DrmSessionManager?
    ): MediaSource {
        // A non-blank filename wins over the URI. It is prefixed with a dot, so "video.mpd"
        // becomes ".video.mpd" and is inferred as DASH whatever the URI looks like.
        val type = if (!filename.isNullOrBlank()) Util.inferContentType(".$filename") else Util.inferContentType(
            uri
        )
        // Any type outside the four handled ones throws IllegalStateException.
        val mediaSource: MediaSource = when (type) {
            // DASH and SmoothStreaming take two factories: a metered one for media chunks and an
            // unmetered one for the manifest. Without a supplied DRM manager, protected content is
            // reported as unsupported.
            C.TYPE_DASH -> DashMediaSource.Factory(
                DefaultDashChunkSource.Factory(
                    createBandwidthDataSourceFactory(
                        true, context
                    )
                ), createBandwidthDataSourceFactory(false, context)
            )
                .setDrmSessionManagerProvider { drmSessionManager ?: DrmSessionManager.DRM_UNSUPPORTED }
                .createMediaSource(MediaItem.Builder().setUri(uri).build());
            C.TYPE_SS -> SsMediaSource.Factory(
                DefaultSsChunkSource.Factory(
                    createBandwidthDataSourceFactory(
                        true, context
                    )
                ), createBandwidthDataSourceFactory(false, context)
            )
                .setDrmSessionManagerProvider { drmSessionManager ?: DrmSessionManager.DRM_UNSUPPORTED }
                .createMediaSource(MediaItem.Builder().setUri(uri).build());
            // HLS uses a single metered factory for both playlists and segments.
            C.TYPE_HLS -> HlsMediaSource.Factory(createBandwidthDataSourceFactory(true, context))
                .setDrmSessionManagerProvider { drmSessionManager ?: DrmSessionManager.DRM_UNSUPPORTED }
                .createMediaSource(MediaItem.Builder().setUri(uri).build());
            // Progressive sources get no DRM provider, so the library's default DRM handling
            // applies.
            C.TYPE_OTHER -> ProgressiveMediaSource.Factory(
                createBandwidthDataSourceFactory(true, context),
                DefaultExtractorsFactory()
            ).createMediaSource(MediaItem.Builder().setUri(uri).build());
            else -> throw IllegalStateException("Unsupported type: $type")
        }

        return mediaSource;
    }

    fun createDrmSessionManager(
        uuid: UUID,
        licenseUrl: String,
        keyRequestPropertiesArray: Array<String>?
    ): DrmSessionManager {
        // License requests go to licenseUrl through an unmetered, authorised HTTP factory.
        val drmCallback = HttpMediaDrmCallback(licenseUrl, createOptionalHttpDataSourceFactory(false))
        // The array holds key/value pairs of key request properties
        if (keyRequestPropertiesArray != null) {
            var index = 0;
            // Entries are read as key/value pairs. An odd-length array such as ["a", "1", "b"]
            // sets a=1 and ignores the trailing "b".
            while (index < keyRequestPropertiesArray.size - 1) {
                drmCallback.setKeyRequestProperty(
                    keyRequestPropertiesArray[index],
                    keyRequestPropertiesArray[index + 1]
                )
                index += 2;
            }
        }
        // Multi-session lets several DRM sessions stay open at once, for example separate keys per
        // track.
        return DefaultDrmSessionManager.Builder()
            .setUuidAndExoMediaDrmProvider(uuid, FrameworkMediaDrm.DEFAULT_PROVIDER)
            .setMultiSession(true)
            .build(drmCallback);
    }


    /**
     * The key is the feed id followed directly by the profile id, so feed "42" with profile "7"
     * uses "427". The result is null when no profile id is loaded. A missing entry yields a fresh
     * FeedCacheParams that is not stored in the map.
     */
    fun getFeedCacheParams(feedId: String): FeedCacheParams? {
        var cacheParams: FeedCacheParams? = null
        mCacheManager.getProfileData()?.profile?.id?.let {
            cacheParams = mFeedsCacheManager.getFeedCacheParamsMap()[feedId + it] as FeedCacheParams?
            if (cacheParams == null)
                cacheParams = FeedCacheParams()
        }
        return cacheParams
    }

    fun clearCurrentlyPlaying() {
        // Every entry is cleared, whatever profile it belongs to, and each value is cast to
        // FeedCacheParams.
        mFeedsCacheManager.getFeedCacheParamsMap().forEach { entry ->
            (entry.value as FeedCacheParams).currentlyPlaying = false
        }
    }

    fun saveResumePosition(
        feedId: String,
        resumePosition: Long,
        currentlyPlaying: Boolean
    ) {
        // Nothing is saved without a profile id. Otherwise the existing or a new entry is updated
        // and written back under the feed+profile key.
        mCacheManager.getProfileData()?.profile?.id?.let {
            var feedCacheParams = mFeedsCacheManager.getFeedCacheParamsMap()[feedId + it] as FeedCacheParams?
            if (feedCacheParams == null)
                feedCacheParams = FeedCacheParams()
            feedCacheParams!!.resumeVideoPosition = resumePosition
            feedCacheParams!!.currentlyPlaying = currentlyPlaying
            mFeedsCacheManager.getFeedCacheParamsMap()[feedId + it] = feedCacheParams!!
        }
    }
}
