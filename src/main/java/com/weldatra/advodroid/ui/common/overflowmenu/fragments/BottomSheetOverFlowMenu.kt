/*
 * Shows a bottom-sheet overflow menu for one feed item and handles what each menu entry does.
 * onCreateDialog reads the item id and context strings from the fragment arguments, looks the Feed
 * up in the shared feed cache and pushes it into PostDetailViewModel. It then builds a Compose
 * sheet whose callbacks route to the private handlers here: opening a channel, permalink, edit
 * screen, liker profile or likes list, or flagging the post. Most handlers only act when the
 * EventQueue lets the tap or scroll event fire, and they send a FeedTrackEvent or
 * BehaviorAnalytics event. Detaching posts a CLOSE ShareDialogEvent and cancels the view model's
 * requests.
 */
package com.weldatra.advodroid.ui.common.overflowmenu.fragments

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.weldatra.advodroid.ApplicationConstants
import com.weldatra.advodroid.R
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.analytics.BehaviorAnalytics
import com.weldatra.advodroid.analytics.tracking.CommonTrackingUtil
import com.weldatra.advodroid.analytics.tracking.FeedTrackEvent
import com.weldatra.advodroid.api.model.ReactionsResponse
import com.weldatra.advodroid.api.model.feed.ContentChannelInfo
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.contentlists.ContentListActivity
import com.weldatra.advodroid.deeplinking.DeeplinkHandler
import com.weldatra.advodroid.deeplinking.router.Route
import com.weldatra.advodroid.deeplinking.router.RouteHelper
import com.weldatra.advodroid.events.ShareDialogEvent
import com.weldatra.advodroid.submitcontent.SubmitContentActivity
import com.weldatra.advodroid.ui.common.overflowmenu.fragments.ui.FeedInfoBottomSheetContent
import com.weldatra.advodroid.userprofile.SessionManager
import com.weldatra.advodroid.userprofile.UserProfileActivity
import com.weldatra.advodroid.util.Cache
import com.weldatra.advodroid.util.EventQueue
import com.weldatra.advodroid.util.Util
import com.weldatra.advodroid.util.feed.FeedDataUtil
import com.weldatra.advodroid.util.ui.SnackBarUtils
import com.weldatra.advodroid.util.ui.UIUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.jvm.JvmField
import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class BottomSheetOverFlowMenu : Hilt_BottomSheetOverFlowMenu() {

    @Inject
    lateinit var mCacheManager: CacheManager
    /**
     * Assigned at the very start of onCreateDialog, before anything else reads it, because
     * setupCustomDialog, showFlagDialog and onDetach all use it.
     */
    lateinit var mViewModel: PostDetailViewModel

    /**
     * These five values are copied from the fragment arguments in onCreateDialog and stay null
     * when the matching key is absent.
     */
    private var feedItemId: String? = null
    private var location: String? = null
    private var contentChannelId: String? = null
    private var position: String? = null
    private var profileId: String? = null

    /**
     * Set only when feedItemId is found in the feed cache; reportContent and the flag dialog do
     * nothing while it is null.
     */
    private var feed: Feed? = null

    /**
     * Injected field that can be null; openChannelDeeplink and openSubmitContent use it, while the
     * other handlers read EventQueue.instance directly.
     */
    @JvmField
    @Inject
    var eventQueue: EventQueue? = null

    override fun getTheme() = R.style.BottomSheetDialogTheme

    companion object {
        /**
         * Returns an instance with no arguments; unless the caller sets arguments before showing
         * it, feedItemId stays null and onCreateDialog dismisses the sheet.
         */
        @JvmStatic
        fun newInstance(): BottomSheetOverFlowMenu {
            return BottomSheetOverFlowMenu()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        mViewModel = ViewModelProvider(this).get(PostDetailViewModel::class.java)
        arguments?.let { args ->
            feedItemId = args["feed_item_id"] as String?
            location = args["location"] as String?
            contentChannelId = args["content_channel_id"] as String?
            profileId = args["profile_id"] as String?
            position = args["position"] as String?
        }
        // Runs before the feed lookup below and does its own cache lookup, so no event is sent
        // when the id is missing or not cached.
        trackMenuTap()
        feedItemId?.let { feedId ->
            feed = Cache.getInstance().getFeedCache().get(feedId)
            feed?.let {
                // Seeds the sheet's UI state with the item and the session flags before the
                // Compose content first collects that state.
                mViewModel.updateFeedState(
                    it,
                    SessionManager.isActive(activity),
                    SessionManager.isRegistering(activity),
                    SessionManager.isGuest(activity)
                )
                // The content is built on top of the base dialog, so it keeps its bottom-sheet
                // window and behavior.
                val dialog = super.onCreateDialog(savedInstanceState)
                return setupCustomDialog(dialog, feedId, it)
            } ?: run {
                // An item missing from the cache cannot be shown, so dismissal is queued on the
                // lifecycle, and the plain dialog returned below is closed again straight away.
                UIUtil.runOnLifecycle(lifecycle) { dismissAllowingStateLoss() }
            }
        } ?: run {
            UIUtil.runOnLifecycle(lifecycle) { dismissAllowingStateLoss() }
        }
        return super.onCreateDialog(savedInstanceState)
    }

    /**
     * Returns false when the location is bookmarks or recent_activity, or when the channel matches
     * the current program's default channel, in each case ignoring case; for example location
     * "Bookmarks" gives false. Two null channel ids also count as equal here.
     */
    private fun shouldAttachChannel(): Boolean {
        // dont attach channel id if is from bookmarks, recent activity or the default channel
        return !(
            StringUtils.equalsIgnoreCase(location, "bookmarks") ||
                StringUtils.equalsIgnoreCase(location, "recent_activity") ||
                StringUtils.equalsIgnoreCase(contentChannelId, mCacheManager.programDataCacheManager.getCurrentProgram()?.defaultContentChannelId)
            )
    }

    private fun openChannelDeeplink(context: Context, contentChannelInfo: ContentChannelInfo) {
        // Gated on the scroll event, not the tap event, so repeated taps within the queue's window
        // are ignored.
        if (eventQueue?.shouldFire(EventQueue.eventScroll) == true) {
            val intent = DeeplinkHandler.createIntent(context)
            // The URI is the explore route followed by "/" and the channel id, handed to
            // DeeplinkHandler for routing.
            intent.data = Uri.parse(
                RouteHelper.buildRoute(Route.RouteType.EXPLORE, null) +
                    "/${contentChannelInfo.id}"
            )
            context.startActivity(intent)
            feedItemId?.let { feedId ->
                val feed = Cache.getInstance().getFeedCache().get(feedId)
                val feedTrackEvent =
                    FeedTrackEvent(
                        location,
                        "ADV:ContentCard:Menu:Channel:tap",
                        position
                    )
                feedTrackEvent.setLocation(location)
                feedTrackEvent.setChannelId(contentChannelInfo.id)
                feedTrackEvent.setChannelName(contentChannelInfo.name)
                // Content id starts out null and is replaced by the feed's id only when the item
                // is still in the cache.
                feedTrackEvent.setContentId(null)
                feedTrackEvent.setPosition(position)
                feedTrackEvent.setProfileId(profileId)
                feed?.let {
                    feedTrackEvent.setFeedItemId(it.feedItemId)
                    feedTrackEvent.setFeatured(it.isFeatured)
                    feedTrackEvent.setContentId(it.id)
                }
                CommonTrackingUtil.trackFeedEvent(feedTrackEvent)
            }
        }
    }

    /**
     * Reads the shared EventQueue.instance rather than the injected field, and opens the permalink
     * only when it is non-blank and the fragment is still attached to an activity.
     */
    private fun openPermalink(feed: Feed) {
        val eventQueue = EventQueue.instance
        if (eventQueue?.shouldFire(EventQueue.eventTap) == true) {
            feed.attributes.permalinkUrl.let { link ->
                if (!link.isNullOrBlank()) {
                    activity?.let {
                        Util.openUrl(it, link)
                    }
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Does nothing unless the feed and its attributes id are non-null and the scroll event may
     * fire.
     */
    private fun openSubmitContent(feed: Feed?, context: Context) {
        feed?.attributes?.id?.also {
            if (eventQueue?.shouldFire(EventQueue.eventScroll) == true) {
                SubmitContentActivity.start(context, feed)
            }
        }
    }

    /**
     * Sends the report-tap event first, then asks for confirmation; nothing happens if the feed is
     * null or there is no activity.
     */
    private fun reportContent(context: Context) {
        feed?.let {
            BehaviorAnalytics.builder().put("content_id", it.id)
                .put("location", location)
                .track("ADV:ContentCard:Menu:Report:tap")
            activity?.let { activity ->
                showFlagDialog(activity, context)
            }
        }
    }

    /**
     * A null reaction means there is no profile to open, so a snackbar shows the API-404 message
     * instead.
     */
    private fun showLikeProfile(reaction: ReactionsResponse.Reaction?, feed: Feed, context: Context) {
        if (EventQueue.instance.shouldFire(EventQueue.eventTap) == true) {
            reaction?.let { mReaction ->
                startActivity(
                    UserProfileActivity.createIntent(
                        activity,
                        mReaction.userId
                    )
                )
                // The third constructor argument here is the reacting user's id, whereas
                // openLikesList passes this menu's profileId.
                val feedTrackEvent =
                    FeedTrackEvent(
                        location,
                        "ADV:ContentCard:Likes:Profile:tap",
                        mReaction.userId
                    )
                feedTrackEvent.setFeedItemId(feed.feedItemId)
                feedTrackEvent.setContentId(feed.id)
                feedTrackEvent.setPosition(position)
                feedTrackEvent.setChannelId(
                    if (shouldAttachChannel()) contentChannelId else null
                )
                CommonTrackingUtil.trackFeedEvent(feedTrackEvent)
            } ?: run {
                SnackBarUtils.showMessage(
                    context,
                    getString(R.string.api_404_error),
                    Snackbar.LENGTH_LONG
                )
            }
        }
    }

    /**
     * Opens the LIKE content list and passes the current like count as a string, for example "12",
     * along with the signed-in profile id from StateManager.
     */
    fun openLikesList(feed: Feed) {
        if (EventQueue.instance.shouldFire(EventQueue.eventTap) == true) {
            startActivity(
                ContentListActivity.createIntent(
                    activity,
                    feed.feedItemId,
                    feed.id,
                    ApplicationConstants.ContentListType.LIKE,
                    FeedDataUtil.getLikeCount(feed).toString(),
                    StateManager.getProfileId()
                )
            )
            val feedTrackEvent =
                FeedTrackEvent(
                    location,
                    "ADV:ContentCard:Likes:seeall",
                    profileId
                )
            feedTrackEvent.setFeedItemId(feed.feedItemId)
            feedTrackEvent.setContentId(feed.id)
            feedTrackEvent.setPosition(position)
            feedTrackEvent.setChannelId(
                if (shouldAttachChannel()) contentChannelId else null
            )
            CommonTrackingUtil.trackFeedEvent(feedTrackEvent)
        }
    }

    /**
     * Wraps the Compose menu in a ComposeView that recollects mViewModel's state, so updates from
     * likePost or loadStats redraw the sheet.
     */
    private fun setupCustomDialog(dialog: Dialog, itemId: String, feedItem: Feed): Dialog {
        val persistentBottomSheetDialogCompose = requireContext().let {
            ComposeView(it).apply {
                setContent {
                    val context: Context = LocalContext.current
                    val feedMenuUiState = mViewModel.getState().collectAsState().value
                    FeedInfoBottomSheetContent(
                        uiState = feedMenuUiState,
                        onEditClicked = {
                            openSubmitContent(feedItem, context)
                        },
                        onChannelItemClicked = {
                            openChannelDeeplink(context, it)
                        },
                        onLikeClicked = {
                            showLikeProfile(it, feedItem, context)
                        },
                        onMoreLikesClicked = {
                            openLikesList(feedItem)
                        },
                        onFlagPostClicked = {
                            reportContent(context)
                        },
                        onCopyLinkClicked = {
                            openPermalink(feedItem)
                        }
                    )
                }
            }
        }
        dialog.setContentView(persistentBottomSheetDialogCompose)
        // Runs each time the dialog is shown. The cast needs the dialog from super.onCreateDialog
        // to be a BottomSheetDialog.
        dialog.setOnShowListener {
            // Show the whole sheet at once
            val bottomSheetDialog = it as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            val bottomSheetBehavior =
                bottomSheetDialog.behavior
            // Setting the peek height to the sheet's full measured height opens it fully expanded
            // rather than partly peeking, and the layout request on the container makes that take
            // effect.
            bottomSheetBehavior.peekHeight = bottomSheet!!.height
            bottomSheet.parent.parent.requestLayout()

            // Explicitly call like api on bottom sheet shown.
            if (!mCacheManager.featureFlagCacheManager.isReactionsDisabled()) {
                // Runs on show rather than on creation, so it fires again whenever the dialog is
                // shown, and is skipped when the reactions feature flag is off.
                mViewModel.likePost(itemId, feedItem)
            }

            // Stats are loaded only when the post's author id matches the signed-in profile id,
            // ignoring case.
            feedItem.attributes?.let { attrs ->
                if (StringUtils.equalsIgnoreCase(
                        attrs.authorId, StateManager.getProfileId()
                    )
                ) {
                    mViewModel.loadStats(itemId)
                }
            }
        }
        return dialog
    }

    /**
     * A dialog that cannot be cancelled makes the user choose either Cancel, which only dismisses,
     * or Flag.
     */
    private fun showFlagDialog(activity: FragmentActivity, context: Context) {
        val builder = AlertDialog.Builder(
            activity,
            R.style.AlertDialogTheme
        )
        builder.apply {
            setCancelable(false)
            setTitle(activity.getString(R.string.feed_card_drawer_post_title))
            setMessage(activity.getString(R.string.feed_card_drawer_post_message))
            setNegativeButton(
                R.string.feed_card_drawer_post_cancel_button
            ) { di, _ ->
                di.dismiss()
            }
            setPositiveButton(
                R.string.feed_card_drawer_post_flag_button
            ) { _, _ ->
                feed?.let { feed ->
                    BehaviorAnalytics.builder().put(
                        "content_id",
                        feed.id
                    )
                        .put(
                            "location",
                            location
                        )
                        .track("ADV:ContentCard:Menu:Report:Confirm:tap")
                    // flagPost takes three callbacks: success shows the success snackbar, the
                    // second shows the already-flagged message, and the third shows the generic
                    // error. Both error callbacks send the same error event name.
                    mViewModel.flagPost(feed.id, {
                        BehaviorAnalytics.builder().put(
                            "content_id",
                            feed.id
                        )
                            .put(
                                "location",
                                location
                            )
                            .track("ADV:ContentCard:Menu:Report:Confirm:success")
                        SnackBarUtils.showMessage(
                            context,
                            getString(R.string.feed_card_drawer_post_success),
                            Snackbar.LENGTH_LONG
                        )
                    }, {
                        BehaviorAnalytics.builder().put(
                            "content_id",
                            feed.id
                        )
                            .put(
                                "location",
                                location
                            )
                            .track("ADV:ContentCard:Menu:Report:Confirm:error")
                        SnackBarUtils.showMessage(
                            context, getString(
                                R.string.feed_card_drawer_post_error_already_flagged
                            ),
                            Snackbar.LENGTH_LONG
                        )
                    }, {
                        BehaviorAnalytics.builder().put(
                            "content_id",
                            feed.id
                        )
                            .put(
                                "location",
                                location
                            )
                            .track("ADV:ContentCard:Menu:Report:Confirm:error")
                        SnackBarUtils.showMessage(
                            context,
                            getString(R.string.feed_card_drawer_post_error),
                            Snackbar.LENGTH_LONG
                        )
                    }
                    )
                }
            }
        }
        val sheet = builder.create()
        sheet.show()
    }

    /**
     * The channel id is attached only when the location is "channel", ignoring case; the other
     * handlers use shouldAttachChannel instead.
     */
    private fun trackMenuTap() {
        feedItemId?.let { feedId ->
            val feedTrackEvent =
                FeedTrackEvent(location, "ADV:ContentCard:Menu:tap", profileId)
            val feed = Cache.getInstance().getFeedCache().get(feedId)
            feed?.let {
                feedTrackEvent.setFeedItemId(it.feedItemId)
                feedTrackEvent.setContentId(it.id)
                feedTrackEvent.setPosition(position)
                feedTrackEvent.setChannelId(
                    if (StringUtils.equalsIgnoreCase(location, "channel")) contentChannelId else null
                )
                CommonTrackingUtil.trackFeedEvent(feedTrackEvent)
            }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
    }

    /**
     * Committing with state loss lets the sheet be added even after the host has saved its state.
     * An IllegalStateException is caught and printed, so the sheet is then not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (ex: IllegalStateException) {
            ex.printStackTrace()
        }
    }

    /**
     * Posting CLOSE lets EventBus subscribers react to the menu going away, and cancelRequests
     * stops pending view model calls before the fragment detaches.
     */
    override fun onDetach() {
        EventBus.getDefault().post(ShareDialogEvent(ApplicationConstants.ShareDialogEventType.CLOSE))
        mViewModel.cancelRequests()
        super.onDetach()
    }
}
