/*
 * Plays the video or list of videos named by the launching intent with ExoPlayer, and shows an
 * action bar for the feed item found in the cache under the "feed_id" extra. The player is built
 * in onStart on API levels above 23 and in onResume otherwise (or whenever it is still null), and
 * released in onStop or onPause to match; each release saves the window index and position first.
 * onPlayerStateChanged opens and closes watched segments, and recordWatchedSegment merges them
 * into a sorted list. That list and the resume position go into a FeedCacheParams stored under
 * feedId + userId, so a later session can resume. Summed segment length above 95% of the player
 * duration turns the acknowledgement off, and analytics events are sent on stop and on playback
 * error.
 */
package com.weldatra.advodroid.videoplayer.exoplayer

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.google.android.exoplayer2.util.Util
import com.weldatra.advodroid.ApplicationConstants
import com.weldatra.advodroid.R
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.activity.SwipeDismissActivity
import com.weldatra.advodroid.activityfeed.ui.ActionBottomBarClickHandler
import com.weldatra.advodroid.activityfeed.ui.ContentActionBar
import com.weldatra.advodroid.analytics.BehaviorAnalytics
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.api.model.feed.FeedCacheParams
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.cache.FeedsCacheManager
import com.weldatra.advodroid.databinding.PlayerActivityViewModel
import com.weldatra.advodroid.datarepository.feeds.FeedDataRepository
import com.weldatra.advodroid.deeplinking.util.DeeplinkBackstackManagment
import com.weldatra.advodroid.events.AssistantEvent
import com.weldatra.advodroid.events.UpdateFeedItemEvent
import com.weldatra.advodroid.note.ContentActionViewModel
import com.weldatra.advodroid.util.Cache
import com.weldatra.advodroid.util.ui.SnackBarUtils
import com.weldatra.advodroid.util.ui.UIUtil
import com.weldatra.advodroid.videoplayer.AudioStateManager
import com.weldatra.advodroid.videoplayer.datamodels.VideoPlayerModel
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

@AndroidEntryPoint
class VideoPlayerActivity : Hilt_VideoPlayerActivity(), View.OnClickListener, Player.Listener,
    PlayerControlView.VisibilityListener, AudioStateManager.AudioStateListener, StyledPlayerControlView.VisibilityListener {
    /**
     * Assigned by setContentView in onCreate; every view access below goes through it, so none of
     * them may run before onCreate has reached that point.
     */
    private lateinit var mViewBinder: PlayerActivityViewModel
    private var eventLogger: EventLogger? = null
    /**
     * Null until initializePlayer builds it and again after releasePlayer; initializePlayer uses
     * that null check to decide whether to build a new player.
     */
    private var player: SimpleExoPlayer? = null

    private var trackSelector: DefaultTrackSelector? = null
    /**
     * Set when a storage permission request is pending or after a playback error. It makes
     * initializePlayer rebuild the media source on an existing player, and makes attachPlayerView
     * show the retry button.
     */
    private var needsPlayerSetup = false
    private var playerModel: VideoPlayerModel? = null
    /**
     * Carries the play/pause intent across a release: releasePlayer copies it from the old player
     * and initializePlayer applies it to the new one.
     */
    private var playWhenReady = false
    /**
     * Window index and position (ms) saved by savePlaybackState. While the index is C.INDEX_UNSET,
     * initializePlayer resumes from the cached FeedCacheParams rather than from these fields.
     */
    private var currentWindowIndex = 0
    private var resumePosition: Long = 0
    private var audioStateManager: AudioStateManager? = null
    /**
     * Keeps a second track selection dialog from opening while one is showing; the dialog's
     * dismiss callback clears it.
     */
    private var trackDialogShowing = false

    /**
     * A watched range of media position in milliseconds, with start at or before end for ranges
     * built from positions that only move forward.
     */
    class WatchedSegment(val start: Long, val end: Long)


    /**
     * Running sum in ms of every closed segment's length, overlaps counted twice. It is never
     * reset here, so each onStop reports the total since the activity was created.
     */
    private var totalWatchedDuration: Long = 0
    /**
     * Media position (ms) where the currently open segment began; recordWatchedSegment and the
     * watched-segment text both use it as the segment start.
     */
    private var segmentStartPosition: Long = 0

    /**
     * Wall-clock time (ms) when the current segment was opened. 0 means no segment has been opened
     * yet, which the BUFFERING branch checks before estimating an end.
     */
    private var segmentStartTime: Long = 0
    /**
     * True between a READY-and-playing transition and the pause that closes the segment; the
     * acknowledge timer only records while it is set.
     */
    private var segmentOpen = false

    @Inject
    lateinit var mFeedsCacheManager: FeedsCacheManager
    @Inject
    lateinit var mFeedRepository: FeedDataRepository

    /**
     * Per-feed, per-user playback memory (resume position, viewed segments, playing flag) kept in
     * mFeedsCacheManager.feedParamsCache under feedId + userId.
     */
    private var feedCacheParams: FeedCacheParams? = null
    /**
     * Read from the in-memory Cache in onCreate and replaced through updateFeed by repository
     * LiveData or a cache update event.
     */
    var feed: Feed? = null
    /**
     * One-second ticker started by scheduleAcknowledgeTimer; any older one is disposed before a
     * new one starts, and it is disposed in onDestroy or when acknowledgement is dismissed.
     */
    private var acknowledgeTimer: Disposable? = null

    private lateinit var contentActionViewModel : ContentActionViewModel

    /**
     * Thread that media source events are delivered on for the EventLogger; the no-argument
     * constructor binds it to the looper of the thread that constructs the activity.
     */
    private val handler = Handler()
    /**
     * Shared with ActionBottomBarClickHandler, so its subscriptions are also cleared in onDestroy.
     */
    private var compositeDisposable = CompositeDisposable()
    /**
     * No-op DRM until an intent carries "drm_scheme_uuid"; initializePlayer then replaces it
     * before media sources are created with it.
     */
    private var drmSessionManager: DrmSessionManager = DrmSessionManager.DUMMY

    /**
     * For a failed to-do, approve or reject action (data false), shows an error and asks the view
     * model to reset the feed's state; successful events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AssistantEvent<Boolean>) {
        if ((event.type == AssistantEvent.EventType.TODO || event.type == AssistantEvent.EventType.APPROVE_CONTENT || event.type == AssistantEvent.EventType.REJECT_CONTENT)
            && !event.data) {
            SnackBarUtils.showErrorSnackBar(R.string.api_404_error)
            contentActionViewModel.resetFeedState(feed)
        }
    }

    /**
     * Only a successful NOT_CACHED update matters: the feed is re-read from Cache by its
     * attributes.id, and updateFeed runs only if that entry exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpdateFeedItemEvent) {
        if (event.type === ApplicationConstants.UpdateEventType.NOT_CACHED && event.isSuccess) {
            val id = feed?.attributes?.id
            if (id != null) {
                val cachedFeed = Cache.getInstance().feedCache[id]
                cachedFeed?.let {
                    updateFeed(it)
                }
            }
        }
    }

    /**
     * At the task root, navigation is handed to the deep-link back stack helper; otherwise only
     * the exit animation is set, and allowBackPress lets the superclass handle the back press.
     */
    private fun close() {
        if (isTaskRoot) {
            DeeplinkBackstackManagment.handleBackNavigation(this)
        } else {
            overridePendingTransition(0, R.anim.slide_down)
        }
    }

    /**
     * Re-sends the feed to the view model and keeps its current pending-action flag, so a feed
     * refresh does not change that flag.
     */
    private fun updateFeed(feed : Feed) {
        this.feed = feed
        updateAcknowledgement(contentActionViewModel.uiState.value.isActionPending)
    }

    private fun updateAcknowledgement(shouldEnable: Boolean) {
        contentActionViewModel.updateFeed(feed, shouldEnable)
    }

    override fun allowBackPress(): Boolean {
        close()
        return super.allowBackPress()
    }

    override fun isSwipeDismissEnabled(): Boolean {
        return true
    }

    override fun getDismissDirection(): SwipeDismissActivity.DismissDirectionEnum {
        return SwipeDismissActivity.DismissDirectionEnum.DOWN
    }

    /**
     * The controller is shown before dispatch. The player view only gets the key if the superclass
     * did not consume it.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Show the controls on any key event.
        mViewBinder.playerView.showController()
        return super.dispatchKeyEvent(event) || mViewBinder.playerView.dispatchMediaKeyEvent(event)
    }

    /**
     * Playback starts from unset markers and with play intent on, so the first initializePlayer
     * takes its resume point from the cached FeedCacheParams. The process-wide cookie handler is
     * installed once and is not replaced if it is already this manager.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        contentActionViewModel = ViewModelProvider(this)[ContentActionViewModel::class.java]

        resetPlaybackState()
        playWhenReady = true
        if (CookieHandler.getDefault() !== cookieManager) {
            CookieHandler.setDefault(cookieManager)
        }

        val intentExtra = intent.extras
        // The cache params key is feedId + userId; for example "f1" and "u9" give "f1u9". A
        // missing entry is created empty. The params are only looked up when a profile with a user
        // id exists.
        val feedId = intentExtra?.getString("feed_id")
        if (StringUtils.isNotEmpty(feedId)) {
            if (CacheManager.instance.getProfileData() != null) {
                val userId = CacheManager.instance.getProfileData()?.userId
                if (userId != null) {
                    feedCacheParams = mFeedsCacheManager.feedParamsCache[feedId + userId] as FeedCacheParams?
                    if (feedCacheParams == null) {
                        createFeedCacheParams(feedId, userId)
                    }
                }
            }
            if (feedId != null) {
                feed = Cache.getInstance().feedCache[feedId]
            }
        }

        // playerModel is bound to the layout and takes the buffering flag from
        // onPlayerStateChanged.
        playerModel = VideoPlayerModel()

        mViewBinder = DataBindingUtil.setContentView(this, R.layout.player_activity)
        UIUtil.setupWindow(window, false)
        mViewBinder.setPlayerModel(playerModel)
        mViewBinder.rootContainer.setOnClickListener(this)
        mViewBinder.retryButton.setOnClickListener(this)
        mViewBinder.backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        mViewBinder.selectTracksButton.setOnClickListener(this)
        mViewBinder.playerView.setControllerVisibilityListener(this)
        mViewBinder.progressBar.indeterminateDrawable.setColorFilter(android.graphics.Color.WHITE, PorterDuff.Mode.SRC_IN)

        // The handler receives the shared disposable container so its network calls end with this
        // activity.
        val bottomBarHandler = ActionBottomBarClickHandler(
            this,
            intent.getStringExtra("profile_id"),
            intent.getStringExtra("channel_id"),
            intent.getStringExtra("location"),
            compositeDisposable
        )

        // The action bar and the live updates exist only when the feed was found in the cache;
        // each callback acts on the feed captured here, not on later replacements of the feed
        // field.
        feed?.let {feedItem ->
            updateAcknowledgement(true)
            mViewBinder.contentActionBarView.setContent {
                ContentActionBar(contentActionViewModel = contentActionViewModel,
                    modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.mini_padding)),
                    onLikeClicked = { isLiked, reaction ->
                        bottomBarHandler.toggleLike(
                            isLiked,
                            feedItem,
                            -1,
                            reaction
                        )
                    },
                    onCommentClick = { bottomBarHandler.openComments(this@VideoPlayerActivity,
                        feedItem, -1)
                    },
                    onBookmarkClicked = { bottomBarHandler.toggleBookmark(feedItem, -1) },
                    onShareClicked = { bottomBarHandler.shareFeed(feedItem,this@VideoPlayerActivity, -1) },
                    onMoreOptionsClicked = { bottomBarHandler.startShareIntent(
                        feedItem,
                        ApplicationConstants.BottomSheetDialogType.OVERFLOW_MENU,
                        this@VideoPlayerActivity, "-1"
                    )
                    },
                    onLikeCountClicked = { bottomBarHandler.openLikesList(feedItem,this@VideoPlayerActivity)},
                    secondaryColor = Color.Unspecified,
                    primaryColor = colorResource(id = R.color.grey_80),
                    onApproved = { bottomBarHandler.approveContent(feedItem)},
                    onRejected = { bottomBarHandler.rejectContent(feedItem)},
                    onAcknowledgementClicked = {bottomBarHandler.acknowledgeContent(feedItem)}
                )
            }
            // Each non-null emission from the repository's LiveData for this key goes through
            // updateFeed. The observer is tied to this activity's lifecycle.
            feedItem.databaseKey?.let { databaseKey ->
                mFeedRepository.getFeedLiveData(databaseKey)
                    ?.observe(this) { feed ->
                        feed?.let {
                            updateFeed(it)
                        }
                    }
            }
        }
    }

    /**
     * The old player is released first so its state is saved for the old intent. The playback
     * markers are then reset and the new intent stored, so the next initializePlayer reads the new
     * extras and starts fresh. playWhenReady is forced on after the release copies the old value.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        releasePlayer()
        playWhenReady = true
        resetPlaybackState()
        setIntent(intent)
    }

    /**
     * On API levels above 23 the player is created in onStart and released in onStop. EventBus
     * registration is paired with the unregister in onStop.
     */
    override fun onStart() {
        super.onStart()
        if (Util.SDK_INT > 23) {
            initializePlayer()
        }
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        // API 23 and below build the player here. Later versions also build it here if onStart
        // left it null, for example after an early return on DRM failure.
        if (Util.SDK_INT <= 23 || player == null) {
            initializePlayer()
        }
    }

    /**
     * isPlaying is read before playWhenReady is turned off, since pausing would make it false. The
     * cached flag and position let a later session resume where this one paused.
     */
    override fun onPause() {
        super.onPause()
        VideoUtil().clearCurrentlyPlaying()
        feedCacheParams?.currentlyPlaying = player?.isPlaying ?: false
        player?.playWhenReady = false
        feedCacheParams?.resumeVideoPosition = player?.currentPosition ?: 0L
        if (Util.SDK_INT <= 23) {
            releasePlayer()
        }
    }

    /**
     * Unregistering here pairs with onStart. The session log sends the running totals, so the
     * segment text and duration include everything since onCreate.
     */
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        if (Util.SDK_INT > 23) {
            releasePlayer()
        }

        val intentExtra = intent.extras
        if (intentExtra != null) {
            logPlaybackSession(intentExtra.getString("current_tab"), intentExtra.getString("feed_item_id"), intentExtra.getString(
                "feed_id"), totalWatchedDuration, watchedSegmentsText)
        }
    }

    /**
     * The audio manager's receiver and focus are released before the subscriptions and the
     * acknowledge timer are dropped.
     */
    override fun onDestroy() {
        audioStateManager?.unregisterNoisyReceiver()
        audioStateManager?.releaseFocus()
        compositeDisposable.clear()
        acknowledgeTimer?.takeIf { !it.isDisposed }?.dispose()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked. On a grant, initializePlayer sees needsPlayerSetup and
        // builds the media source that was put off. On a denial the activity shows an error and
        // finishes.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initializePlayer()
        } else {
            showErrorMessage(R.string.storage_permission_denied)
            finish()
        }
    }

    // OnClickListener methods
    override fun onClick(view: View) {
        // Retry re-runs initializePlayer; needsPlayerSetup, still set from the error, makes it
        // rebuild the media source.
        if (view === mViewBinder.retryButton) {
            initializePlayer()
        }
        if (view.id == R.id.exo_play) {
            audioStateManager?.requestFocus()
        }
        // The dialog opens only if it is not already showing and the selector has selectable
        // tracks.
        if (view === mViewBinder.selectTracksButton && !trackDialogShowing && TrackSelectionDialog.hasSelectableTracks(trackSelector)) {
            trackDialogShowing = true
            TrackSelectionDialog.create(trackSelector, { dismissedDialog -> trackDialogShowing = false
        }).show(supportFragmentManager,  /* tag= */null)
        }
    }

    override fun onVisibilityChange(visibility: Int) {
        // Mirrors the player controller's visibility onto the retry overlay container.
        mViewBinder.controlsRoot.visibility = visibility
    }

    private fun initializePlayer() {
        val intent = intent

        // The old audio manager's receiver and focus are released before a new manager is made, so
        // repeated calls (retry, permission grant) do not leave two receivers registered.
        audioStateManager?.unregisterNoisyReceiver()
        audioStateManager?.releaseFocus()
        audioStateManager = AudioStateManager(this)
        audioStateManager?.setListener(this)
        audioStateManager?.registerNoisyReceiver()
        audioStateManager?.requestFocus()

        val needsNewPlayer = player == null
        if (needsNewPlayer) {
            // A DRM scheme is optional. If the DRM session manager cannot be built, the method
            // shows a message and returns before any player exists, so player stays null and the
            // next onResume tries again.
            val drmSchemeUuid = intent.getStringExtra("drm_scheme_uuid")
            if (drmSchemeUuid != null) {
                val schemeUuid = UUID.fromString(drmSchemeUuid)
                val drmLicenseUrl = intent.getStringExtra("drm_license_url")
                val keyRequestPropertiesArray =
                    intent.getStringArrayExtra("drm_key_request_properties")
                drmSessionManager = try {
                    VideoUtil().createDrmSessionManager(
                        schemeUuid,
                        drmLicenseUrl ?: "",
                        keyRequestPropertiesArray
                    )
                } catch (e: UnsupportedDrmException) {
                    showErrorMessage(
                        if (e.reason == UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME) R.string.error_drm_unsupported_scheme else R.string.error_drm_unknown
                    )
                    return
                }
            }
            // Adaptive track selection with default parameters; the selector is kept so the track
            // dialog and onTracksChanged can inspect its mapped tracks.
            trackSelector = DefaultTrackSelector(this, AdaptiveTrackSelection.Factory())
            val trackSelectorParametersBuilder = DefaultTrackSelector.ParametersBuilder(this)
            trackSelector?.setParameters(trackSelectorParametersBuilder.build())

            trackSelector?.let { selector ->
                player = SimpleExoPlayer.Builder(/* context= */ this)
                    .setTrackSelector(selector)
                    .setLoadControl(DefaultLoadControl())
                    .build()
            }
            player?.addListener(this)

            // One EventLogger receives player events, analytics events and, below, media source
            // events.
            val logger = EventLogger(trackSelector)
            eventLogger = logger
            player?.addListener(logger)
            player?.addAnalyticsListener(logger)
            mViewBinder.playerView.setPlayer(player)
            player?.playWhenReady = playWhenReady
        }
        // Media is set up for a new player, or for an existing one after an error or a granted
        // permission. Only the VIEW action (single data URI plus "extension") and VIEW_LIST
        // (parallel "uri_list" and "extension_list" arrays) are accepted; any other action shows a
        // message and stops.
        if (needsNewPlayer || needsPlayerSetup) {
            val action = intent.action
            val uris: Array<Uri?>?
            val extensions: Array<String?>
            if ("com.weldatra.advodroid.video.VIEW" == action) {
                uris = intent.data?.let { arrayOf<Uri?>(it) }
                extensions = arrayOf(intent.getStringExtra("extension"))
            } else if ("com.google.android.exoplayer.demo.action.VIEW_LIST" == action) {
                val uriStrings = intent.getStringArrayExtra("uri_list")
                // With no "uri_list" the array is empty. That leads to an empty concatenated
                // source below.
                uris = arrayOfNulls(uriStrings?.size ?: 0)
                if (uriStrings != null) {
                    for (i in uriStrings.indices) {
                        uris[i] = Uri.parse(uriStrings[i])
                    }
                }
                extensions = intent.getStringArrayExtra("extension_list") ?: arrayOfNulls(uriStrings?.size ?: 0)
            } else {
                val unexpectedIntentAction =
                    getString(R.string.unexpected_intent_action, action)
                showSnackBar(unexpectedIntentAction)
                return
            }
            // uris is null only for a VIEW intent without data, in which case nothing is prepared.
            // Every element must be non-null by here, since requireNoNulls throws otherwise.
            if (uris != null) {
                // If a read permission request was started, setup waits for
                // onRequestPermissionsResult.
                if (Util.maybeRequestReadExternalStoragePermission(this, *uris.requireNoNulls())) {
                    // The player will be reinitialized if the permission is granted.
                    needsPlayerSetup = true
                    return
                }

                val mediaSources = arrayOfNulls<MediaSource>(uris.size)
                for (i in uris.indices) {
                    val source = VideoUtil().createMediaSource2(uris.requireNoNulls()[i], extensions[i], this, drmSessionManager)
                    mediaSources[i] = source
                    val logger = eventLogger
                    if (logger != null && source != null) {
                        source.addEventListener(handler, logger)
                    }
                }
                // A single URI is played directly; several are played back to back as one
                // concatenated source.
                val mediaSource: MediaSource =
                    if (mediaSources.size == 1) mediaSources.requireNoNulls()[0] else ConcatenatingMediaSource(
                        *mediaSources.requireNoNulls()
                    )
                // A saved window index (after a release or error) wins. Otherwise cached params
                // supply earlier watched segments and a resume position. For example, a cached
                // resumeVideoPosition of 42000 seeks to 42 s, starts the segment there and sets
                // resume.
                var resume = currentWindowIndex != C.INDEX_UNSET
                if (resume) {
                    player?.seekTo(currentWindowIndex, resumePosition)
                } else {
                    if (feedCacheParams == null) {
                        val feedId = feed?.id
                        val userId = CacheManager.instance.getProfileData()?.userId ?: ""
                        // Freshly created params hold C.TIME_UNSET as resume position, which is
                        // negative, so the seek below is skipped for them.
                        createFeedCacheParams(feedId, userId)
                    }
                    if (feedCacheParams != null && !feedCacheParams!!.viewedVideoSegments.isEmpty()) {
                        watchedSegments = feedCacheParams?.viewedVideoSegments?.toMutableList() as java.util.ArrayList<WatchedSegment>
                        checkAcknowledgeThreshold()
                    }

                    if (feedCacheParams != null && feedCacheParams!!.resumeVideoPosition > 0) {
                        segmentStartPosition = feedCacheParams!!.resumeVideoPosition
                        player?.seekTo(feedCacheParams!!.resumeVideoPosition)
                        resume = true
                    }
                }
                // resetPosition is !resume, so the seek made above survives setMediaSource;
                // without a resume point playback starts at the default position.
                player?.setMediaSource(mediaSource, !resume)
                player?.prepare()
                needsPlayerSetup = false

                attachPlayerView()
            }
        }
        // The timer restarts on every initialization while the feed shows the acknowledge button.
        if (feed?.showAcknowledgeButton() == true) {
            scheduleAcknowledgeTimer()
        }
    }

    /**
     * Comma-separated "startSec-endSec" pairs built with integer division, such as "0-12,30-45";
     * unlike the list below, it is never merged.
     */
    var watchedSegmentsText = ""
    /**
     * Sorted list of watched ranges with no overlaps, reloaded from and saved to FeedCacheParams
     * and summed by checkAcknowledgeThreshold.
     */
    var watchedSegments: java.util.ArrayList<WatchedSegment> = java.util.ArrayList<WatchedSegment>()

    // Keeps the watched segments sorted and merged where they overlap.
    private fun recordWatchedSegment(start: Long, end: Long) {
        // Fast path: an empty list, or a range starting at or after the last end, is appended; for
        // example [0-10] plus (12,20) gives [0-10],[12-20]. Otherwise the loop finds the first
        // segment the new range touches or precedes. A range inside one segment changes nothing. A
        // range that starts within a segment and passes its end grows that segment. A range that
        // only sits in a gap is inserted before the next segment.
        if (watchedSegments.size == 0 || start >= watchedSegments[watchedSegments.size - 1].end) {
            watchedSegments.add(WatchedSegment(start, end))
        } else {
            var end = end
            for (i in watchedSegments.indices) {
                val ws = watchedSegments[i]
                // Branch where the new range starts inside or after segment i. If it starts at or
                // after ws.end, continue moves on to the next segment.
                if (start >= ws.start) {
                    if (end > ws.end) {
                        if (start < ws.end) {
                            if (i != watchedSegments.size - 1 && end >= watchedSegments[i + 1].start) {
                                // j stops on the segment containing end, or else on the last
                                // segment starting at or before end. end then extends to that
                                // segment's end if larger, and segments i+1..j are removed because
                                // the merged range covers them.
                                var j = i
                                // Example: [0-10],[20-30],[40-50] plus (5,35). j walks 0→1, then
                                // 35 < 40 resets j to 1. end stays 35, segment 1 is removed, and 0
                                // becomes [0-35]. With (5,45), j stops at 2, end grows to 50 and
                                // the list becomes [0-50].
                                var k = i
                                while (true) {
                                    if (j >= watchedSegments.size || end < watchedSegments[j].start) {
                                        j = k
                                        break
                                    }
                                    if (end <= watchedSegments[j].end) {
                                        break
                                    }
                                    k = j
                                    j++
                                }
                                end = Math.max(end, watchedSegments[j].end)
                                for (m in j downTo i + 1) {
                                    watchedSegments.removeAt(m)
                                }
                            }
                            // The merged segment keeps the earlier start, which is ws.start in
                            // this branch.
                            watchedSegments.removeAt(i)
                            watchedSegments.add(i, WatchedSegment(Math.min(start, ws.start), end))
                            break
                        }
                        continue
                    }
                    break
                } else {
                    // Branch where the new range starts before segment i: it either reaches into
                    // i, swallowing it and maybe later ones, or ends before it and is inserted at
                    // i.
                    if (end >= ws.start) {
                        if (end >= ws.end) {
                            if (i != watchedSegments.size - 1 && end >= watchedSegments[i + 1].start) {
                                // Same absorbing walk as above. Because start is below ws.start,
                                // the result keeps the new start.
                                var j = i
                                var k = i
                                while (true) {
                                    if (j >= watchedSegments.size || end < watchedSegments[j].start) {
                                        j = k
                                        break
                                    }
                                    if (end <= watchedSegments[j].end) {
                                        break
                                    }
                                    k = j
                                    j++
                                }
                                end = Math.max(end, watchedSegments[j].end)
                                for (m in j downTo i + 1) {
                                    watchedSegments.removeAt(m)
                                }
                            }
                            watchedSegments.removeAt(i)
                            watchedSegments.add(i, WatchedSegment(start, end))
                            break
                        }
                        // The range ends inside segment i: for example [20-30] plus (15,25)
                        // becomes [15-30].
                        watchedSegments.removeAt(i)
                        watchedSegments.add(i, WatchedSegment(start, ws.end))
                        break
                    } else {
                        watchedSegments.add(i, WatchedSegment(start, end))
                        break
                    }
                }
            }
        }
        // Each recorded segment may cross the 95% threshold, so it is checked whenever
        // acknowledgement is enabled.
        if (feed?.enableAcknowledgeButton() == true) {
            checkAcknowledgeThreshold()
        }
    }

    override fun onDuck() {
        // Do nothing.
    }

    /**
     * Playback resumes and pauses with audio focus. A duck needs no change.
     */
    override fun onFocusGained() {
        Timber.d("focus GAIN")
        player?.playWhenReady = true

    }

    override fun onFocusLost() {
        Timber.d("focus LOSS")
        player?.playWhenReady = false
    }

    override fun onPlayerError(error: PlaybackException) {
        // A decoder initialization failure picks a message. With no codec name: a decoder query
        // failure, a missing secure decoder, or no decoder for the MIME type. With a codec name:
        // the named codec failed to instantiate. Other errors get no message but are still logged.
        val e = error as ExoPlaybackException
        var errorString: String? = null
        if (e.type == ExoPlaybackException.TYPE_RENDERER) {
            val cause = e.rendererException
            if (cause is MediaCodecRenderer.DecoderInitializationException) {
                val codecInfo = cause.codecInfo
                errorString = if (codecInfo?.name == null) {
                    if (cause.cause is MediaCodecUtil.DecoderQueryException) {
                        getString(R.string.error_querying_decoders)
                    } else if (cause.secureDecoderRequired) {
                        getString(R.string.error_no_secure_decoder, cause.mimeType)
                    } else {
                        getString(R.string.error_no_decoder, cause.mimeType)
                    }
                } else {
                    getString(R.string.error_instantiating_decoder, codecInfo.name)
                }
            }
        }
        val intentExtra = intent.extras
        if (intentExtra != null) {
            // The ExoPlaybackException type is sent as the analytics status code.
            logPlaybackError(
                intentExtra.getString("current_tab"),
                intentExtra.getInt("feed_position"),
                intentExtra.getString("feed_item_id"),
                intentExtra.getString("feed_id"),
                intentExtra.getString("channel_id"),
                intentExtra.getBoolean("feed_featured"),
                errorString,
                e.type
            )
        }
        if (errorString != null) {
            showSnackBar(errorString)
        }
        // The flag set here makes attachPlayerView show retry and makes the next initializePlayer
        // rebuild the media. A live stream that fell behind its window restarts at the default
        // position at once. Any other error saves the current position even when not READY, so a
        // retry resumes there.
        needsPlayerSetup = true
        if (isBehindLiveWindow(e)) {
            resetPlaybackState()
            initializePlayer()
        } else {
            savePlaybackState(/* accountForPlayer= */true)
            attachPlayerView()
            showControls()
        }
    }

    override fun onPositionDiscontinuity(reason: Int) {
        if (needsPlayerSetup) {
            // This will only occur if the user has performed a seek whilst in the error state. Update
            // the resume position so that if the user then retries, playback will resume from the
            // position to which they seeked.
            savePlaybackState(/* accountForPlayer= */true)
        }
    }

    override fun onTracksChanged(tracks: Tracks) {
        // The retry overlay is rebuilt first. A message is then shown for each of video and audio
        // whose tracks exist but no renderer supports.
        attachPlayerView()
        val mappedTrackInfo = trackSelector?.currentMappedTrackInfo ?: return
        if (mappedTrackInfo
                .getTypeSupport(C.TRACK_TYPE_VIDEO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS
        ) {
            showErrorMessage(R.string.error_unsupported_video)
        }
        if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_AUDIO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS
        ) {
            showErrorMessage(R.string.error_unsupported_audio)
        }
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // A position still equal to the segment start means nothing has played since it was set,
        // for example just after a seek or a resume. Then a segment only opens when playback is
        // both wanted and READY.
        if (player != null && segmentStartPosition == player!!.currentPosition) {
            if (playWhenReady && playbackState == Player.STATE_READY) {
                segmentStartPosition = player?.currentPosition ?: 0L
                segmentStartTime = System.currentTimeMillis()
                segmentOpen = true
            }
        } else {
            when (playbackState) {
                Player.STATE_BUFFERING -> {
                    // Buffering closes the segment using wall time, since the position may have
                    // stalled. For example, start 12000 and 3500 ms elapsed give the text "12-15"
                    // and a recorded range 12000-15500. segmentOpen and segmentStartTime are left
                    // as they are.
                    if (playWhenReady && segmentStartTime != 0L) {
                        val elapsed = System.currentTimeMillis() - segmentStartTime
                        val segmentEnd = (segmentStartPosition + elapsed).toInt() / 1000
                        if (StringUtils.isNotBlank(watchedSegmentsText)) {
                            watchedSegmentsText += ","
                        }
                        watchedSegmentsText += "${segmentStartPosition.toInt() / 1000}-$segmentEnd"
                        recordWatchedSegment(segmentStartPosition, segmentStartPosition + elapsed)
                        totalWatchedDuration += elapsed
                    }
                }
                Player.STATE_READY -> {
                    if (player?.isPlaying == true) {
                        audioStateManager?.requestFocus()
                    }
                    // READY with play intent opens a new segment at the current position. READY
                    // while paused closes an open segment at the current position, and that
                    // position becomes the start of the next segment.
                    if (playWhenReady) {
                        segmentStartPosition = player?.currentPosition ?: 0L
                        segmentStartTime = System.currentTimeMillis()
                        segmentOpen = true
                    } else if (segmentOpen) {
                        if (StringUtils.isNotBlank(watchedSegmentsText)) {
                            watchedSegmentsText += ","
                        }
                        watchedSegmentsText += "${segmentStartPosition.toInt() / 1000}-${(player?.currentPosition?.toInt() ?: 0) / 1000}"
                        recordWatchedSegment(segmentStartPosition, player?.currentPosition ?: 0L)
                        totalWatchedDuration += (player?.currentPosition ?: 0L) - segmentStartPosition
                        segmentStartPosition = player?.currentPosition ?: 0L
                        segmentOpen = false
                    }
                }
                Player.STATE_ENDED -> {
                    // Reaching the end closes the segment at the final position, unless that
                    // position is 0.
                    if ((player?.currentPosition ?: 0L) > 0L) {
                        if (StringUtils.isNotBlank(watchedSegmentsText)) {
                            watchedSegmentsText += ","
                        }
                        watchedSegmentsText += "${segmentStartPosition.toInt() / 1000}-${(player?.currentPosition ?: 0L) / 1000}"
                        recordWatchedSegment(segmentStartPosition, player?.currentPosition ?: 0L)
                        totalWatchedDuration += (player?.currentPosition ?: 0L) - segmentStartPosition
                    }
                    segmentStartPosition = player?.currentPosition ?: 0L
                }
            }
        }
        // The buffering flag is cleared on every transition and set again only for BUFFERING. At
        // the end the player rewinds to 0 and pauses with controls shown. The screen stays on only
        // while play is wanted and the player is neither idle nor ended.
        playerModel?.setBuffering(false)
        if (playbackState == Player.STATE_ENDED) {
            showControls()
            player?.seekTo(0)
            player?.playWhenReady = false
        }
        if (playbackState == Player.STATE_READY) {
            attachPlayerView()
        }
        if (playbackState == Player.STATE_BUFFERING) {
            playerModel?.setBuffering(true)
        }
        mViewBinder.playerView.setKeepScreenOn(playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED && playWhenReady)
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        // Do nothing.
    }

    // User controls
    private fun attachPlayerView() {
        // The overlay container holds just the retry button, visible only while needsPlayerSetup
        // is set.
        mViewBinder.controlsRoot.removeAllViews()
        mViewBinder.retryButton.visibility = if (needsPlayerSetup) View.VISIBLE else View.GONE
        mViewBinder.controlsRoot.addView(mViewBinder.retryButton)
    }

    private fun showControls() {
        mViewBinder.controlsRoot.visibility = View.VISIBLE
    }

    private fun showErrorMessage(id: Int) {
        val errorMessage = getString(id)
        showSnackBar(errorMessage)
    }

    private fun showSnackBar(message: String) {
        // The snackbar gets the application context in a weak reference rather than this activity.
        SnackBarUtils.showMessage(WeakReference(applicationContext), message, false)
    }

    private fun saveFeedCacheParams() {
        // Params are created on demand under feed.id + userId, then take the saved resume position
        // and the current segment list.
        if (feedCacheParams == null) {
            val userId = CacheManager.instance.getProfileData()?.userId ?: ""
            createFeedCacheParams(feed?.id, userId)
        }
        feedCacheParams?.resumeVideoPosition = resumePosition
        feedCacheParams?.viewedVideoSegments = watchedSegments
    }

    private fun savePlaybackState(accountForPlayer: Boolean) {
        // State is saved if the player is READY, or always when forced (error paths). A window
        // that cannot be seeked stores C.TIME_UNSET, so a later seek uses the default position.
        // Seekable positions are clamped to at least 0.
        if (player?.playbackState == Player.STATE_READY || accountForPlayer) {
            currentWindowIndex = player?.currentWindowIndex ?: 0
            resumePosition =
                if (player?.isCurrentWindowSeekable == true) Math.max(0, player?.currentPosition ?: 0L) else C.TIME_UNSET
            saveFeedCacheParams()
        }
    }

    // Internal methods
    private fun releasePlayer() {
        // playWhenReady is copied and state saved before release, because both read the live
        // player. The selector and logger are dropped so the next initializePlayer builds all
        // three again.
        com.weldatra.advodroid.util.Util.onMediaContentStopped()
        if (player != null) {
            playWhenReady = player?.playWhenReady ?: false
            savePlaybackState( /* accountForPlayer= */false)
            player?.release()
            player = null
            trackSelector = null
            eventLogger = null
        }
    }

    private fun resetPlaybackState() {
        // Unset markers send initializePlayer to the cached FeedCacheParams instead of the
        // in-memory resume point.
        currentWindowIndex = C.INDEX_UNSET
        resumePosition = C.TIME_UNSET
    }

    // Acknowledge Feed
    private fun dismissAcknowledgement() {
        // Once the watched share passes the threshold, the view model gets false for the action
        // flag and the ticker stops.
        if (feed?.enableAcknowledgeButton() == true) {
            updateAcknowledgement(false)
            acknowledgeTimer?.takeIf { !it.isDisposed }?.dispose()
        }
    }

    private fun scheduleAcknowledgeTimer() {
        // Every second on the main thread, while the feed has an acknowledgement attribute and a
        // segment is open in READY, the range watched so far is recorded. That lets
        // recordWatchedSegment check the threshold without waiting for a pause.
        acknowledgeTimer?.takeIf { !it.isDisposed }?.dispose()
        acknowledgeTimer = Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe {
                val acknowledged = feed?.attributes?.acknowledgement
                if (acknowledged != null) {
                    if (player?.playbackState == Player.STATE_READY && segmentOpen) {
                        recordWatchedSegment(segmentStartPosition, player?.currentPosition ?: 0L)
                    }
                }
            }
    }

    private fun checkAcknowledgeThreshold() {
        // Segments do not overlap, so their lengths add to the unique watched time. For example,
        // 96000 ms of a 100000 ms video gives 0.96, which passes 0.95. With no player the divisor
        // is 0, so any watched time gives Infinity and none gives NaN.
        var duration: Long = 0
        for (ws in watchedSegments) {
            duration += ws.end - ws.start
        }
        val percent = duration.toDouble() / (player?.duration ?: 0L)

        if (percent > 0.95) {
            dismissAcknowledgement()
        }
    }

    private fun logPlaybackError(currentTab: String?, feedPosition: Int, feedItemId: String?, contentId: String?,
                                 channelId: String?, featured: Boolean, errorTitle: String?, statusCode: Int) {
        // The tab maps to a location name; unknown tabs add no location, and the channel id is
        // left out for deep links.
        val analyticsEvent = BehaviorAnalytics.builder().apply {
            with("position", feedPosition)
            with("content_id", contentId)
            with("feed_item_id", feedItemId)

            when (currentTab) {
                "HOME" -> with("location", "personalized_feed")
                "EXPLORE" -> with("location", "channel")
                "DEEPLINK_VIEW" -> with("location", "deep_link")
            }

            if (!StringUtils.equalsIgnoreCase(currentTab, "DEEPLINK_VIEW")) {
                with("content_channel_id", channelId)
            }

            with("auto_play", 0)
            with("error_title", errorTitle)
            with("status_code", statusCode)
            with("featured", featured)
        }.build()

        analyticsEvent.track("ADV:ContentVideo:error")
    }

    private fun logPlaybackSession(currentTab: String?, feedItemId: String?, contentId: String?,
                                   segmentDuration: Long, watchedSegments: String?) {
        // play_duration turns the running millisecond total into whole seconds.
        val analyticsEvent = BehaviorAnalytics.builder().apply {
            with("advocate_id", StateManager.getProfileId())
            with("feed_item_id", feedItemId)

            when (currentTab) {
                "HOME" -> with("location", "personalized_feed")
                "EXPLORE" -> with("location", "channel")
                "DEEPLINK_VIEW" -> with("location", "deep_link")
            }

            with("content_id", contentId)
            with("play_duration", segmentDuration / 1000)
            with("watched_segments", watchedSegments)
        }.build()

        analyticsEvent.track("ADV:video_play")

    }

    private fun createFeedCacheParams(feedId: String?, profileId: String?) {
        // Key is the plain concatenation, so a null feed id gives a key starting with "null". The
        // resume position starts unset, so nothing seeks until a real position is saved.
        feedCacheParams = FeedCacheParams()
        feedCacheParams?.resumeVideoPosition = C.TIME_UNSET
        feedCacheParams?.let {
            mFeedsCacheManager.feedParamsCache[feedId + profileId] = it
        }
    }

    companion object {
        /**
         * One cookie manager shared by all instances, accepting cookies only from the original
         * server; onCreate installs it as the default handler.
         */
        private val cookieManager = CookieManager().apply { setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER) }

        /**
         * Only source errors count. The cause chain is followed until a BehindLiveWindowException
         * is found or the chain ends.
         */
        private fun isBehindLiveWindow(e: ExoPlaybackException): Boolean {
            if (e.type != ExoPlaybackException.TYPE_SOURCE) {
                return false
            }
            var cause: Throwable? = e.sourceException
            while (cause != null) {
                if (cause is BehindLiveWindowException) {
                    return true
                }
                cause = cause.cause
            }
            return false
        }
    }
}
