/*
 * Shows one cached note feed item full screen, with a Compose action bar for like, translate,
 * comment, bookmark, share, approval and acknowledgement actions. onCreate reads a feed id from
 * the launching intent, looks the item up in the in-memory Cache and binds it to the data-binding
 * layout. If the item has a database key, repository LiveData is observed so later changes rebind
 * it through bindFeed. EventBus events received while resumed also rebind from the cache, or reset
 * the view model after a failed assistant action. All item-dependent setup in onCreate is skipped
 * when the id is missing or not cached.
 */
package com.weldatra.advodroid.note

import android.content.Intent
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.weldatra.advodroid.ApplicationConstants
import com.weldatra.advodroid.R
import com.weldatra.advodroid.activity.SwipeDismissActivity
import com.weldatra.advodroid.activityfeed.ui.ActionBottomBarClickHandler
import com.weldatra.advodroid.activityfeed.ui.ContentActionBar
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.databinding.ActivityNoteBinding
import com.weldatra.advodroid.datarepository.feeds.FeedDataRepository
import com.weldatra.advodroid.deeplinking.util.DeeplinkBackstackManagment
import com.weldatra.advodroid.events.AssistantEvent
import com.weldatra.advodroid.events.CopyDialogShowEvent
import com.weldatra.advodroid.events.UpdateFeedItemEvent
import com.weldatra.advodroid.restrictions.RestrictionSettings
import com.weldatra.advodroid.util.Cache
import com.weldatra.advodroid.util.ui.SnackBarUtils
import com.weldatra.advodroid.util.ui.UtilColor
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class NoteActivity : Hilt_NoteActivity() {
    /**
     * The item currently shown; it stays null when the intent carries no usable id or the cache
     * has no entry, and bindFeed replaces it.
     */
    var feed: Feed? = null
    @Inject
    lateinit var mFeedRepository: FeedDataRepository
    /**
     * Assigned first in onCreate; the EventBus handlers use it and are only registered from
     * onResume, so it is initialized by then.
     */
    lateinit var mViewModel: ContentActionViewModel

    @Inject
    lateinit var cacheManager: CacheManager

    /**
     * Handed to ActionBottomBarClickHandler so its subscriptions are cleared in onDestroy.
     */
    private var disposables = CompositeDisposable()

    private lateinit var mViewBinding: ActivityNoteBinding

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(assistantEvent: AssistantEvent<Boolean>) {
        when (assistantEvent.eventType) {
            // Only a false result for these three event types shows the snackbar and resets the
            // view model's state for the current feed; true results and every other event type are
            // ignored.
            AssistantEvent.EventType.TODO, AssistantEvent.EventType.APPROVE_CONTENT, AssistantEvent.EventType.REJECT_CONTENT -> when (assistantEvent.data) {
                false -> {
                    SnackBarUtils.showSnackBar(R.string.api_404_error)
                    mViewModel.resetFeedState(feed)
                }
                else -> {
                }
            }
            else -> {
            }
        }
    }

    /**
     * Eventbus [onEvent] implementation to receive event from EventBus and refresh the respective notes once
     * the feed is cached in background
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(updateFeedItemEvent: UpdateFeedItemEvent) {
        // Passes for NOT_CACHED only when isSuccess is exactly true (a null isSuccess counts as
        // no), and for TRANSLATE whatever the success flag is.
        if ((updateFeedItemEvent.updateType == ApplicationConstants.UpdateEventType.NOT_CACHED && updateFeedItemEvent.isSuccess == true) || updateFeedItemEvent.updateType == ApplicationConstants.UpdateEventType.TRANSLATE) {
            val id = feed?.attributes?.id
            if (id != null) {
                // The lookup uses the shown item's id, so a cache miss leaves the screen
                // unchanged.
                val updatedFeed: Feed? = Cache.getInstance().cachedItems[id]
                updatedFeed?.let {
                    bindFeed(updatedFeed)
                }
            }
        }
    }

    override fun allowBackPress(): Boolean {
        close()
        // close runs before the base class decides, so the back stack or exit animation is already
        // set up.
        return super.allowBackPress()
    }

    override fun isSwipeDismissEnabled(): Boolean {
        return true
    }

    override fun getDismissDirection(): SwipeDismissActivity.DismissDirectionEnum {
        return SwipeDismissActivity.DismissDirectionEnum.DOWN
    }

    fun close() {
        // When this activity is the root of its task, the back stack is restored through
        // DeeplinkBackstackManagment instead of playing the exit animation.
        if (isTaskRoot) {
            DeeplinkBackstackManagment.restoreBackstack(this)
        } else {
            // Enter animation 0 means none; slide_down matches the DOWN swipe-dismiss direction.
            overridePendingTransition(0, R.anim.slide_down)
        }
    }

    fun loadFeedFromIntent(intent: Intent) {
        // A missing or blank "feed_id" extra leaves feed null, which disables the item-dependent
        // setup in onCreate.
        val feedId: String? = intent.getStringExtra("feed_id")
        if (!feedId.isNullOrBlank()) {
            feed = Cache.getInstance().cachedItems[feedId]
        }
    }

    /**
     * Keeps the field, the layout binding and the view model in step; it is called from both the
     * LiveData observer and the cache-update event.
     */
    private fun bindFeed(feed: Feed) {
        this.feed = feed
        mViewBinding.feed = feed
        refreshActions()
    }

    fun refreshActions() {
        mViewModel.updateFeed(feed)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = ViewModelProvider(this).get(ContentActionViewModel::class.java)
        // The new screen slides up while the previous one holds still.
        overridePendingTransition(R.anim.slide_up, R.anim.hold)
        loadFeedFromIntent(intent)

        mViewBinding = DataBindingUtil.setContentView(this, R.layout.activity_note)
        // Side and bottom insets pad the whole window, the top inset pads only the toolbar
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { view, v ->
            val insets = v.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
            view.setPadding(insets.left, 0, insets.right, insets.bottom)
            mViewBinding.toolbar.setPadding(0, insets.top, 0, 0)
            // Returning CONSUMED stops child views from receiving the same insets and padding
            // themselves a second time.
            WindowInsetsCompat.CONSUMED
        }
        mViewBinding.closeButton.setOnClickListener {
            // Goes through the back-press dispatcher instead of finishing directly, so closing
            // takes the same path as the system back action.
            onBackPressedDispatcher.onBackPressed()
        }
        // Lets the note TextView scroll its own text.
        mViewBinding.noteText.movementMethod = ScrollingMovementMethod()

        // Both controller calls get true only when the post's border color is light.
        feed?.let { post ->
            WindowCompat.getInsetsController(window, window.decorView).setAppearanceLightStatusBars(
                UtilColor.isLightColor(post.attributes.intBorderColor)
            )
            WindowCompat.getInsetsController(window, window.decorView).setAppearanceLightNavigationBars(
                UtilColor.isLightColor(post.attributes.intBorderColor)
            )
            mViewModel.updateFeed(post)
            mViewBinding.feed = feed
            // The profile, channel and location extras may each be null; the shared disposables
            // let this handler's work end with the activity.
            val actionBottomBarClickHandler = ActionBottomBarClickHandler(
                this,
                intent.getStringExtra("profile_id"),
                intent.getStringExtra("channel_id"),
                intent.getStringExtra("location"),
                disposables
            )
            // Most callbacks use the post captured here, not a later rebound feed; translate
            // instead uses the feed and context the composable supplies and does nothing if either
            // is null.
            mViewBinding.contentActionBar.setContent {
                ContentActionBar(
                    contentActionViewModel = mViewModel,
                    modifier = Modifier
                        .background(Color.White)
                        .padding(
                            start = 0.dp,
                            top = 0.dp,
                            end = 0.dp,
                            bottom = dimensionResource(id = R.dimen.mini_padding)
                        ),
                    onLikeClicked = { isChecked, analytics -> actionBottomBarClickHandler.toggleLike(isChecked, post, -1, analytics) },
                    onTranslateClicked = { feed, context -> if (feed != null && context != null) actionBottomBarClickHandler.toggleTranslation(feed, context, onError = null) },
                    onCommentClick = { actionBottomBarClickHandler.openComments(this@NoteActivity, post, -1) },
                    onBookmarkClicked = { actionBottomBarClickHandler.toggleBookmark(post, -1) },
                    onShareClicked = { actionBottomBarClickHandler.shareFeed(post, this@NoteActivity, -1) },
                    onMoreOptionsClicked = {
                        actionBottomBarClickHandler.startShareIntent(
                            post,
                            ApplicationConstants.BottomSheetDialogType.OVERFLOW_MENU,
                            this@NoteActivity,
                            "-1"
                        )
                    },
                    onLikeCountClicked = { actionBottomBarClickHandler.openLikesList(post, this@NoteActivity) },
                    onApproved = { actionBottomBarClickHandler.approveContent(post) },
                    onRejected = { actionBottomBarClickHandler.rejectContent(post) },
                    onAcknowledgementClicked = { actionBottomBarClickHandler.acknowledgeContent(post) }
                )
            }

            post.databaseKey?.let {
                // Observation is tied to this activity's lifecycle; a null LiveData or null
                // emission changes nothing.
                mFeedRepository.getFeedLiveData(it)?.observe(this) { updatedFeed ->
                    updatedFeed?.let {
                        this.bindFeed(it)
                    }
                }
            }
            if (post.enableAcknowledgeButton()) {
                // Acknowledge-enabled posts get a second updateFeed call, this time with the feed
                // field.
                refreshActions()
            }
            // Reads the feed field at click time, so the copy dialog gets the latest rebound
            // description; the long press is always consumed, even when copying is restricted or
            // there is no text.
            mViewBinding.noteText.setOnLongClickListener { view ->
                if (!RestrictionSettings.isCopyRestricted(view.context)) {
                    val text: String? = feed?.description
                    if (text != null) {
                        EventBus.getDefault().post(CopyDialogShowEvent(text))
                    }
                }
                true
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Unregistering here means events posted while the screen is paused are not delivered to
        // this activity.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Pairs with the unregister in onPause, so each resume registers exactly once.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Disposed before the base class tears down.
        disposables.dispose()
        super.onDestroy()
    }
}
