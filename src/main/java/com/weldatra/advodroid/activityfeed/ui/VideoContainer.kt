/*
 * Shows one feed video tile as a thumbnail with a play icon and duration badge, and can switch in
 * place to inline ExoPlayer playback hosted in a PlayerView through AndroidView. Tapping the play
 * icon either composes the player branch or forwards to onClick, depending on feed type and admin
 * status. Player listener callbacks flip Compose state flags, and those flags decide which layers
 * the Box draws. Tiles coordinate through actionBarClickHandler's LiveData, which carries the
 * feedId now playing so other tiles pause. VideoUtil stores the resume position and playing flag
 * on taps, pause and end, and reloads them on resume.
 */
package com.weldatra.advodroid.activityfeed.ui

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.ui.PlayerView
import com.weldatra.advodroid.R
import com.weldatra.advodroid.util.formatedText
import com.weldatra.advodroid.util.getDimen
import com.weldatra.advodroid.util.ui.SnackBarUtils
import com.weldatra.advodroid.videoplayer.AudioStateManager
import com.weldatra.advodroid.videoplayer.exoplayer.EventLogger
import com.weldatra.advodroid.videoplayer.exoplayer.VideoUtil

/**
 * videoImageUrl is parsed as the video URI for playback, while imageUrl is only the thumbnail
 * shown by ImageContainer.
 */
@Composable
fun VideoContainer(
    videoImageUrl: String,
    videoDuration: String?,
    feedId: String,
    imageDescription: String?,
    feedType: String?,
    imageUrl: String?,
    isAdmin: Boolean,
    actionBarClickHandler: ActionBottomBarClickHandler,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    Box(
        modifier = modifier
            .clickable { onClick() }
    ) {
        // Keeps the thumbnail visible until the player reaches STATE_READY, and brings it back on
        // STATE_IDLE.
        var showOverlay by remember { mutableStateOf(true) }
        // Drives the loading spinner, not actual playback: set on a play tap and cleared on
        // STATE_READY or STATE_IDLE.
        var isPlaying by remember { mutableStateOf(false) }
        // Gates composition of the whole player branch; this code only ever sets it to true.
        var showPlayButton by remember { mutableStateOf(false) }
        val context = LocalContext.current
        // Shows the play icon and duration badge whenever the player is not playing.
        var showIconForOverlay by remember { mutableStateOf(true) }
        // A plain local, so it is null again on every recomposition and is only non-null after the
        // player branch assigns it.
        var player: SimpleExoPlayer? = null

        if (showPlayButton) {
            // The controller starts disabled so no controls appear before playback;
            // onIsPlayingChanged enables it once playing starts.
            val exoplayerview = PlayerView(context).apply {
                useController = false
                setShowPreviousButton(false)
                setShowNextButton(false)
                useArtwork = true
                this.controllerHideOnTouch = false
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            // Audio focus is requested on entering the player branch and released in onDispose.
            val state = AudioStateManager(context)
            state.requestFocus()

            // remember keeps a single player for as long as this branch stays in composition, so
            // recompositions do not rebuild the media source.
            val exoplayer = remember {
                val videoUtil = VideoUtil()
                val uri = Uri.parse(videoImageUrl)
                val mediaSource = videoUtil.createMediaSource2(
                    uri,
                    null,
                    context,
                    DrmSessionManager.DRM_UNSUPPORTED
                )
                mediaSource.addEventListener(Handler(Looper.getMainLooper()), EventLogger(null))
                val exoPlayer = SimpleExoPlayer.Builder(context).build()
                exoPlayer.apply {
                    // The false argument keeps the player position rather than resetting it;
                    // prepare plus playWhenReady start playback right after the user's tap.
                    setMediaSource(mediaSource, false)
                    prepare()
                    playWhenReady = true
                    addListener(object : Player.Listener {
                        // On start, posting feedId tells every other tile to pause through the
                        // LaunchedEffect below; on stop, the play icon returns.
                        override fun onIsPlayingChanged(isPlayingNow: Boolean) {
                            if (isPlayingNow) {
                                actionBarClickHandler.postMessage(feedId)
                                if (!exoplayerview.useController) {
                                    exoplayerview.useController = true
                                }
                                showIconForOverlay = false
                                exoplayerview.showController()
                            } else {
                                showIconForOverlay = true
                                exoplayerview.hideController()
                            }
                        }

                        override fun onPlaybackStateChanged(state: Int) {
                            when (state) {
                                // After prepare, the player falls back to IDLE when playback
                                // fails, so this branch restores the thumbnail and icon and
                                // reports the error.
                                Player.STATE_IDLE -> {
                                    pause()
                                    if (exoplayerview.isControllerVisible) {
                                        exoplayerview.useController = false
                                        exoplayerview.hideController()
                                    }
                                    showOverlay = true
                                    showIconForOverlay = true
                                    isPlaying = false
                                    SnackBarUtils.showSnackBar(R.string.could_not_retrieve_video)
                                }
                                // Hides the thumbnail and spinner once enough media is buffered to
                                // play.
                                Player.STATE_READY -> {
                                    showOverlay = false
                                    isPlaying = false
                                }
                                // Rewinds and stores position 0 with playing false, so a later
                                // ON_RESUME neither seeks nor auto-plays.
                                Player.STATE_ENDED -> {
                                    pause()
                                    exoplayerview.player?.seekTo(0)
                                    exoplayerview.useController = false
                                    exoplayerview.hideController()
                                    val videoUtil = VideoUtil()
                                    videoUtil.saveResumePosition(feedId, 0, false)
                                }
                            }
                        }
                    })
                }
            }
            player = exoplayer

            // While playing, a first tap only reveals the controller, and a tap with the
            // controller shown saves the position with playing true, then calls onClick. When
            // paused, a tap saves with playing false and calls onClick.
            exoplayerview.setOnClickListener {
                if (player!!.isPlaying) {
                    if (exoplayerview.isControllerVisible) {
                        val videoUtil = VideoUtil()
                        videoUtil.saveResumePosition(
                            feedId,
                            player!!.currentPosition,
                            true
                        )
                        exoplayerview.hideController()
                        onClick()
                    } else {
                        exoplayerview.showController()
                    }
                } else {
                    val videoUtil = VideoUtil()
                    videoUtil.saveResumePosition(
                        feedId,
                        player!!.currentPosition,
                        false
                    )
                    exoplayerview.hideController()
                    onClick()
                }
            }
            // The initial value is this tile's own feedId, so the tile does not pause itself
            // before any message arrives.
            val playingFeedId by actionBarClickHandler.messageLiveData.observeAsState(feedId)
            /**
             * Pause Video if user scrolled another Item
             * */
            LaunchedEffect(key1 = playingFeedId) {
                if (!playingFeedId.equals(feedId, true) && player!!.isPlaying) {
                    player!!.pause()
                }
            }

            val lifecycleOwner = LocalLifecycleOwner.current
            // The factory runs once per AndroidView and attaches the player to the view built for
            // that composition.
            AndroidView(
                factory = {
                    exoplayerview.apply {
                        this.player = player
                    }
                },
                modifier = Modifier
                    .background(Color.Black)
                    .fillMaxWidth()
                    .aspectRatio(1.77f)
            )

            // Keyed on lifecycleOwner, so the observer is re-registered only if the owner changes.
            DisposableEffect(lifecycleOwner, Unit) {
                val observer = LifecycleEventObserver { _, event ->
                    when (event) {
                        // The position and isPlaying are saved before pausing; pausing first would
                        // always store playing as false.
                        Lifecycle.Event.ON_PAUSE -> {
                            val videoUtil = VideoUtil()
                            videoUtil.saveResumePosition(
                                feedId,
                                player!!.currentPosition,
                                player!!.isPlaying
                            )
                            if (player!!.isPlaying) {
                                player!!.pause()
                            }
                            if (exoplayerview.isControllerVisible) {
                                exoplayerview.hideController()
                            }
                            exoplayerview.useController = false
                        }
                        // Pauses and hides controls again without saving, since ON_PAUSE already
                        // stored the state.
                        Lifecycle.Event.ON_STOP -> {
                            if (player!!.isPlaying) {
                                player!!.pause()
                            }
                            if (exoplayerview.isControllerVisible) {
                                exoplayerview.useController = false
                                exoplayerview.hideController()
                            }
                        }
                        /**
                         * Normal Resume of the activity lifecycle
                         * */
                        Lifecycle.Event.ON_RESUME -> {
                            // Example: paused at 12000 ms while playing, it seeks to 12000 and
                            // sets playWhenReady; a cached position of 0 skips the seek.
                            val videoUtil = VideoUtil()
                            videoUtil.getFeedCacheParams(feedId)?.apply {
                                if (this.resumeVideoPosition > 0) {
                                    player!!.seekTo(this.resumeVideoPosition)
                                }
                                if (this.currentlyPlaying) {
                                    player!!.playWhenReady = this.currentlyPlaying
                                }
                            }
                        }
                        else -> {}
                    }
                }

                lifecycleOwner.lifecycle.addObserver(observer)

                // When the effect leaves the Composition, remove the observer
                onDispose {
                    // Releasing the player here ties its lifetime to the player branch leaving
                    // composition, together with the observer and audio focus.
                    player!!.release()
                    lifecycleOwner.lifecycle.removeObserver(observer)
                    val audioState = AudioStateManager(context)
                    audioState.releaseFocus()
                }
            }
        }
        // Composed after the player view, so the thumbnail stacks above it inside the Box.
        if (showOverlay) {
            ImageContainer(imageUrl, imageDescription) { onClick() }
        }
        if (showIconForOverlay) {
            PlayIcon(
                Modifier
                    .align(Alignment.Center)
                    .clickable {
                        // Only admin_created feeds viewed by non-admins play inline; all other
                        // cases forward the tap to onClick.
                        if (feedType.equals("admin_created", true) && !isAdmin) {
                            // The first tap composes the player branch and shows the spinner;
                            // later taps resume the existing player.
                            if (!showPlayButton) {
                                isPlaying = true
                                showPlayButton = true
                            } else {
                                val exoPlayer = player
                                if (exoPlayer != null && !exoPlayer.isPlaying) {
                                    // A failed player sits in IDLE and must be prepared again
                                    // before play() can restart it.
                                    if (exoPlayer.playbackState == Player.STATE_IDLE) {
                                        exoPlayer.prepare()
                                    }
                                    exoPlayer.play()
                                }
                            }
                            showIconForOverlay = false
                        } else {
                            onClick()
                        }
                    }
            )
            // The badge appears only alongside the play icon and only for a non-blank duration.
            if (!videoDuration.isNullOrBlank()) {
                VideoDuration(
                    videoDuration = videoDuration,
                    imageDescription = imageDescription,
                    modifier = Modifier.align(Alignment.BottomEnd)
                )
            }
        }

        // Spinner centred over the tile while the video is loading after a play tap.
        if (isPlaying) {
            // Light grey with a 3 dp stroke so it stays visible over the black player background
            // or the thumbnail.
            CircularProgressIndicator(
                modifier = Modifier
                    .align(Alignment.Center),
                color = Color.LightGray,
                strokeWidth = 3.dp
            )
        }
    }
}

/**
 * Draws a half-transparent black card in the caller-given position, padded from the end and bottom
 * edges, holding a duration icon and the duration text.
 */
@Composable
fun VideoDuration(
    videoDuration: String,
    imageDescription: String?,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier
            .padding(
                start = 0.dp,
                top = 0.dp,
                end = R.dimen.half_padding.getDimen(),
                bottom = R.dimen.half_padding.getDimen(),
            ),
        backgroundColor = Color.Black.copy(alpha = 0.50f),
        elevation = 0.dp
    ) {
        Row(
            modifier = Modifier
                .padding(
                    horizontal = R.dimen.half_padding.getDimen(),
                    vertical = R.dimen.mini_padding.getDimen()
                ),
            horizontalArrangement = Arrangement.spacedBy(R.dimen.mini_padding.getDimen()),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // imageDescription doubles as the icon's content description.
            Icon(
                painter = painterResource(id = R.drawable.ic_video_duration),
                contentDescription = imageDescription,
                modifier = Modifier
                    .size(R.dimen.small_icon_20.getDimen()),
                tint = Color.White
            )
            Text(text = videoDuration, color = Color.White)
        }
    }
}

/**
 * Draws the play glyph on a faint circular background; any click handling comes through the
 * caller's modifier.
 */
@Composable
fun PlayIcon(modifier: Modifier = Modifier){
    Icon(
        painter = painterResource(id = R.drawable.ic_play_circle_outline),
        contentDescription = R.string.exo_controls_play_description.formatedText(),
        modifier = modifier
            .height(R.dimen.play_video_icon_size.getDimen())
            .width(R.dimen.play_video_icon_size.getDimen())
            .background(
                color = colorResource(id = R.color.grey_90)
                    .copy(alpha = 0.1f),
                shape = CircleShape
            ),
        tint = Color.White
    )
}
