/*
 * Handles the taps that a feed card's action bar forwards, each through one public method. Most
 * methods pass a gate first: a network check, mEventQueue.shouldFire for a tap or scroll event,
 * and UserUtils.isActionEnabled. After the gate they open a screen, update local state through
 * mFeedsActionRepository, or queue a WorkManager job, and they report a tracking event. All of
 * them read the same constructor values: cardLocation, sourceScreen, sourceId and cardSubLocation.
 * The injection in init must run before any method that uses the injected fields. Once onDestroy
 * has cleared activity and disposables, openFeed does nothing and later repository subscriptions
 * are no longer held for cleanup.
 */
package com.weldatra.advodroid.activityfeed.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager

import com.weldatra.advodroid.ApplicationConstants
import com.weldatra.advodroid.R
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.activity.CommentsWebViewActivity
import com.weldatra.advodroid.activity.MainActivity
import com.weldatra.advodroid.activityfeed.DisplayFeedItemHelper
import com.weldatra.advodroid.analytics.BehaviorAnalytics
import com.weldatra.advodroid.analytics.tracking.CommonTrackingUtil
import com.weldatra.advodroid.analytics.tracking.FeedAnalytics
import com.weldatra.advodroid.analytics.tracking.FeedTrackEvent
import com.weldatra.advodroid.api.model.feed.ContentChannelInfo
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.channeldetails.ChannelFeedActivity
import com.weldatra.advodroid.contentlists.ContentListActivity
import com.weldatra.advodroid.contentlists.cards.datamodels.ExpandedReactionsDataModel
import com.weldatra.advodroid.datarepository.feeds.FeedsActionRepository
import com.weldatra.advodroid.deeplinking.DeepLinkingActivity
import com.weldatra.advodroid.deeplinking.DeeplinkHandler
import com.weldatra.advodroid.deeplinking.router.Route
import com.weldatra.advodroid.deeplinking.router.RouteHelper
import com.weldatra.advodroid.events.AssistantEvent
import com.weldatra.advodroid.events.PostNotPublishedEvent
import com.weldatra.advodroid.events.UpdateFeedItemEvent
import com.weldatra.advodroid.notificationcenter.ui.EmptyFragmentActivity
import com.weldatra.advodroid.submitcontent.SubmitContentActivity
import com.weldatra.advodroid.submitcontent.SubmitContentType
import com.weldatra.advodroid.ui.common.ShareIntentBlankActivity
import com.weldatra.advodroid.userprofile.UserProfileActivity
import com.weldatra.advodroid.util.Cache
import com.weldatra.advodroid.util.EventQueue
import com.weldatra.advodroid.util.UserUtils
import com.weldatra.advodroid.util.Util
import com.weldatra.advodroid.util.feed.FeedDataUtil
import com.weldatra.advodroid.util.network.JsonUtil
import com.weldatra.advodroid.util.ui.SnackBarUtils
import com.weldatra.advodroid.util.ui.UIUtil
import com.weldatra.advodroid.workers.useractions.AcknowledgeContentWorker
import com.weldatra.advodroid.workers.useractions.ApproveContentWorker
import com.weldatra.advodroid.workers.useractions.BookmarkContentWorker
import com.weldatra.advodroid.workers.useractions.ContentViewedWorker
import com.weldatra.advodroid.workers.useractions.LikeContentWorker

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference

import javax.inject.Inject

import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.EventBus

import timber.log.Timber

/**
 * Handles taps on a feed card's action bar. It tracks analytics, updates local state through the
 * repository and queues server calls as unique WorkManager jobs. Every job's unique name is the
 * action kind plus the card's feedItemId, so like, bookmark, viewed and acknowledge jobs for one
 * item each have their own queue slot, and approve/reject share one slot.
 */
@StabilityInferred(parameters = 0)
class ActionBottomBarClickHandler(
    activity: Activity?,
    sourceScreen: String?,
    sourceId: String?,
    cardLocation: String?,
    disposables: CompositeDisposable?,
    lifecycleOwner: WeakReference<LifecycleOwner?>? = null,
    cardSubLocation: ApplicationConstants.ShortListType = ApplicationConstants.ShortListType.DEFAULT
) : DefaultLifecycleObserver {

    /**
     * onDestroy sets this to null. openFeed runs only while it is non-null, and
     * openFeedAndMarkViewed passes it to DisplayFeedItemHelper.displayFeedItem.
     */
    var activity: Activity? = activity
    var sourceScreen: String? = sourceScreen
    var sourceId: String? = sourceId
    /**
     * Used as the tracking location for most events. openFeedAndMarkViewed also compares it with
     * BehaviorAnalytics.getScreenLocation(sourceScreen) to decide whether cardSubLocation may
     * remap that location.
     */
    var cardLocation: String? = cardLocation
    /**
     * DEFAULT leaves locations unchanged. RECENT and BOOKMARK change the location that
     * openFeedAndMarkViewed reports.
     */
    var cardSubLocation: ApplicationConstants.ShortListType = cardSubLocation
    /**
     * Repository subscriptions from likes, bookmarks and translations are added here, and
     * onDestroy clears them. When this is null those subscriptions still run, but nothing here
     * holds them.
     */
    var disposables: CompositeDisposable? = disposables
    /**
     * Only postMessage writes to this, and it skips null messages. postValue lets a caller post
     * from a background thread.
     */
    val messageLiveData: MutableLiveData<String> = MutableLiveData()


    /**
     * Filled by the injection call at the start of init, so every method can use it. Reading it
     * before injection would throw, because it is lateinit.
     */
    @Inject
    lateinit var mCacheManager: CacheManager

    @Inject
    lateinit var mEventQueue: EventQueue

    @Inject
    lateinit var mFeedsActionRepository: FeedsActionRepository

    /**
     * If a lifecycleOwner is given and its reference is still alive, the handler observes that
     * owner. If not, it observes the activity, when the activity is a LifecycleOwner. If neither
     * applies, no observer is registered, onDestroy never runs, and activity and disposables are
     * never released by this class.
     */
    init {
        WeldaTraApplication.getInjectionComponent().injectActionBottomBarClickHandler(this)
        val lc = lifecycleOwner?.get()?.lifecycle
        if (lc != null) {
            lc.addObserver(this)
        } else if (activity is LifecycleOwner) {
            activity.lifecycle.addObserver(this)
        }
    }


    /**
     * Unregisters first so the owner stops calling back. It then drops the activity reference so
     * the handler no longer points at a destroyed screen. CompositeDisposable.clear disposes the
     * pending subscriptions but leaves the container usable.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        this.activity = null
        this.disposables?.clear()
        super.onDestroy(owner)
    }

    /**
     * isLiked is the new state the user chose. The method announces it for accessibility, tracks
     * the reaction, updates the local copy through the repository, and then queues the server
     * call. recentReaction goes to both the repository and the worker.
     */
    fun toggleLike(isLiked: Boolean, feedItem: Feed, position: Int, recentReaction: String?) {
        StateManager.toggleInteractionsCount()
        val msg: String =
                if (isLiked) WeldaTraApplication.getInstance().getString(R.string.liked)
                else WeldaTraApplication.getInstance().getString(R.string.unlike)

        // The event is built according to the API level that Util.isNewAccessibilityApi reports.
        // Both branches produce an event that is then set up the same way.
        val event = if (Util.isNewAccessibilityApi()) {
            AccessibilityEventFactory.createAccessibilityEvent()
        } else {
            AccessibilityEvent.obtain()
        }
        event.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
        // The announcement text is the liked or unlike string, chosen from isLiked above.
        event.text.add(msg)

        // The announcement is sent only when the accessibility service exists and is enabled.
        // Otherwise the event is built and then discarded.
        val accessibilityManager = WeldaTraApplication.getInstance().getSystemService(
                Context.ACCESSIBILITY_SERVICE
        ) as AccessibilityManager?
        if (accessibilityManager != null && accessibilityManager.isEnabled) {
            accessibilityManager.sendAccessibilityEvent(event)
        }

        // The reaction is reported as "like" or "unlike". Position and like count are sent as
        // strings, for example position 3 becomes "3".
        val feedTrackEvent = FeedTrackEvent()
                    .setLocation(cardLocation)
                    .setEventName("ADV:Reaction:tap")
                    .setContentId(feedItem.id)
                    .setFeatured(feedItem.isFeatured)
                    .setFeedItemId(feedItem.feedItemId)
                    .setChannelId(sourceId)
                    .setPosition(position.toString())
                    .setScreen(sourceScreen)
                    .setReaction(if (isLiked) "like" else "unlike")
                    .setLikeCount(FeedDataUtil.getLikeCount(feedItem).toString())

        CommonTrackingUtil.trackFeedEvent(feedTrackEvent)

        // The local update runs only when attributes and its feedItemId are both non-null. The
        // subscription goes into disposables so onDestroy can cancel it if it is still pending.
        feedItem.attributes?.let { it ->
            it.feedItemId?.let { feedItemId ->
                disposables?.add(mFeedsActionRepository.likeFeed(feedItemId, isLiked, recentReaction)
                    .subscribe())
            }
        }

        // REPLACE cancels any unfinished like job for this feedItemId. Only the latest like state
        // is sent.
        val workRequest = LikeContentWorker.buildWorkRequest(feedItem.feedItemId)
        workRequest.setInputData(LikeContentWorker.buildInputData(StateManager.getProgramId(),
                feedItem.attributes.id, feedItem.attributes.feedItemId, isLiked, recentReaction))
                .build().also {
                    WorkManager.getInstance(WeldaTraApplication.getInstance())
                            .enqueueUniqueWork(uniqueWorkName("like", feedItem.feedItemId), ExistingWorkPolicy.REPLACE, it)
                }
    }

    /**
     * The new state is the opposite of the current isBookmarked flag. For example, when
     * isBookmarked is true the event is "ADV:Unbookmark:tap", the announcement uses the unbookmark
     * string, and both the repository and the worker receive false.
     */
    fun toggleBookmark(feedItem: Feed, position: Int) {
        StateManager.toggleInteractionsCount()
        val isBookmarked = feedItem.attributes.isBookmarked
        val feedTrackEvent = FeedTrackEvent(
            cardLocation,
            if (isBookmarked) "ADV:Unbookmark:tap" else "ADV:Bookmark:tap",
            feedItem.id,
            feedItem.feedItemId,
            sourceId,
            null,
            position.toString(),
            sourceScreen,
            feedItem.isFeatured
        )
        // Tracking happens before the local state changes, so the event name reflects the state
        // shown before the tap.
        CommonTrackingUtil.trackFeedEvent(feedTrackEvent)
        val msg: String =
                if (isBookmarked) WeldaTraApplication.getInstance().getString(R.string.unbookmark)
                else WeldaTraApplication.getInstance().getString(R.string.bookmark)

        val event: AccessibilityEvent = if (Util.isNewAccessibilityApi()) {
            AccessibilityEventFactory.createAccessibilityEvent()
        } else {
            AccessibilityEvent.obtain()
        }

        event.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
        event.text.add(msg)

        val accessibilityManager = WeldaTraApplication.getInstance().getSystemService(
                Context.ACCESSIBILITY_SERVICE
        ) as AccessibilityManager?
        if (accessibilityManager != null && accessibilityManager.isEnabled) {
            accessibilityManager.sendAccessibilityEvent(event)
        }

        // The repository receives the whole feed item along with the new bookmark flag.
        this.disposables?.add(mFeedsActionRepository.bookmarkFeed(feedItem.attributes.feedItemId, !isBookmarked, feedItem)
            .subscribe())

        // REPLACE under the "bookmark" name for this feedItemId means only the latest bookmark
        // state is sent.
        val workRequest = BookmarkContentWorker.buildRequest(feedItem.feedItemId)
        workRequest.setInputData(BookmarkContentWorker.buildInputData(feedItem.attributes.id,
                StateManager.getProgramId(), !isBookmarked, feedItem.attributes.feedItemId))
                .build().also {
                    WorkManager.getInstance(WeldaTraApplication.getInstance())
                            .enqueueUniqueWork(uniqueWorkName("bookmark", feedItem.feedItemId), ExistingWorkPolicy.REPLACE, it)
                }
    }

    /**
     * Runs only when the tap event may fire and comments are enabled. The feed is put in the feed
     * cache under attributes.id before the comments screen starts with that id and the feedItemId.
     * The four empty strings fill the remaining intent parameters. Tracking happens only after the
     * screen has started.
     */
    fun openComments(context: Context, feed: Feed, position: Int) {
        if (mEventQueue.shouldFire(EventQueue.eventTap)) {
            if (UserUtils.isActionEnabled(ApplicationConstants.UpdateEventType.COMMENTS)) {
                feed.let {
                    Cache.getInstance().getFeedCache().put(feed.attributes.id, feed)
                    context.startActivity(CommentsWebViewActivity.createIntent(context, feed.attributes.id,
                            feed.attributes.feedItemId, "", "", "", ""))
                }

                val location = cardLocation
                val feedTrackEvent = FeedTrackEvent().setLocation(location)
                        .setEventName("ADV:Comment:tap")
                        .setContentId(feed.id)
                        .setFeedItemId(feed.feedItemId)
                        .setChannelId(sourceId)
                        .setPosition(position.toString())
                        .setScreen(sourceScreen)

                CommonTrackingUtil.trackFeedEvent(feedTrackEvent)
            }
        }
    }

    /**
     * Needs the network, the scroll gate and the likes-list permission. With the
     * expanded-reactions flag on, it opens EmptyFragmentActivity with only the reactions whose
     * count is above zero. For example, counts 3, 0 and 1 pass two entries. Without the flag, it
     * opens ContentListActivity with the like count as a string.
     */
    fun openLikesList(feedItem: Feed, context: Context) {
        if (Util.isNetworkAvailable(context, true, false)) {
            if (mEventQueue.shouldFire(EventQueue.eventScroll)) {
                if (UserUtils.isActionEnabled(ApplicationConstants.UpdateEventType.LIKES_LIST)) {
                    if(mCacheManager.featureFlagCacheManager.isExpandedReactionTypesEnabled){
                        // The intent is built with the application context but started with the
                        // caller's context.
                        val intent = Intent(WeldaTraApplication.getInstance(), EmptyFragmentActivity::class.java)
                        intent.putExtra("feed_id", feedItem.feedItemId)
                        intent.putExtra("content_id", feedItem.id)
                        intent.putExtra("content_list_type", ApplicationConstants.ContentListType.LIKE)
                        intent.putExtra("profile_id", StateManager.getProfileId())
                        intent.putParcelableArrayListExtra("reactions", ArrayList<ExpandedReactionsDataModel?>(feedItem.attributes.expandedReactions.filter { feedItem -> feedItem.count > 0 }.map {
                            ExpandedReactionsDataModel(it.id, it.emoji, it.count)
                        }))

                        intent.putExtra("type", EmptyFragmentActivity.Companion.SUBJECT.EXPANDED_REACTIONS)

                        context.startActivity(intent)
                    }else{
                        context.startActivity(ContentListActivity.createIntent(context, feedItem.feedItemId, feedItem.id,
                                ApplicationConstants.ContentListType.LIKE,
                                FeedDataUtil.getLikeCount(feedItem).toString(), StateManager.getProfileId()))
                    }

                }
            }
        }
    }

    /**
     * Does nothing when the activity has been cleared. It hides the keyboard first.
     * publicationState is compared case-insensitively. Archived items only post
     * PostNotPublishedEvent, and drafts in progress reopen SubmitContentActivity. Every other
     * state needs the network and the scroll gate before the item opens.
     */
    fun openFeed(feed: Feed, position: Int, index: Int = 0) {
        this.activity?.apply {
            UIUtil.hideKeyboard(this)
            if(StringUtils.equalsIgnoreCase("archived", feed.attributes.publicationState)) {
                EventBus.getDefault().post(PostNotPublishedEvent(R.string.post_has_been_archived))
            } else if(StringUtils.equalsIgnoreCase("draft_in_progress", feed.attributes.publicationState)){
                val intent = Intent(this, SubmitContentActivity::class.java)
                intent.putExtra("submit_content_type", feed.attributes.contentType)
                intent.putExtra("submit_content_attributes", feed.attributes)
                this@ActionBottomBarClickHandler.activity?.startActivity(intent)
            } else if (Util.isNetworkAvailable(this@ActionBottomBarClickHandler.activity, true, false)) {
                if (mEventQueue.shouldFire(EventQueue.eventScroll)) {
                    // Stores the tapped item's attributes.id in the cache manager before anything
                    // opens.
                    mCacheManager.setUserIdentifier(feed.attributes.id)
                    val activity = this@ActionBottomBarClickHandler.activity
                    // The screen name comes from MainActivity's current tab or from a fixed string
                    // for the other two activities. Any other activity gives an empty string.
                    val screen = when(activity) {
                        is MainActivity -> activity.getCurrentTab()
                        is ChannelFeedActivity -> "channel"
                        is DeepLinkingActivity -> "DEEPLINK_VIEW"
                        else -> ""
                    }
                    // Both branches open the item the same way. For non-note items, the
                    // "welcome_video" and "content_image" types also get extra tracking first;
                    // these comparisons are case-sensitive.
                    if (feed.attributes.contentType == SubmitContentType.NOTE) {
                        openFeedAndMarkViewed(screen, position, feed, index)
                    } else {
                        if (StringUtils.equals(feed.type, "welcome_video")) {
                            BehaviorAnalytics.trackEvent("ADV:WelcomeVideo:Play:tap")
                        } else if (StringUtils.equals(feed.type, "content_image")) {
                            FeedAnalytics.trackContentImageOpen(feed, index)
                        }
                        openFeedAndMarkViewed(screen, position, feed, index)
                    }
                }
            }
        }
    }

    /**
     * Does nothing when authorId is null or empty, or when the scroll gate is closed. The profile
     * intent is built from the application context with FLAG_ACTIVITY_NEW_TASK, then started from
     * the caller's context. A null position is tracked as null.
     */
    fun openAuthorProfile(context: Context, feed: Feed, position: Int?) {
        if (StringUtils.isNotEmpty(feed.attributes.authorId) && mEventQueue.shouldFire(EventQueue.eventScroll)) {
            val intent = UserProfileActivity.createIntent(WeldaTraApplication.getInstance(), feed.attributes.authorId)
            intent?.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)

            BehaviorAnalytics.builder()
                    .put("location", cardLocation)
                    .put("content_id", feed.id)
                    .put("feed_item_id", feed.feedItemId)
                    .put("profile_id", feed.attributes.authorId)
                    .put("position", position?.toString())
                    .track("ADV:ContentCard:Avatar:tap")
        }
    }

    /**
     * Builds the explore route, appends "/" and the channel id, and hands the result to the
     * deep-link handler as the intent data. The event goes through trackTopicEvent, not
     * trackFeedEvent.
     */
    fun openChannelFromTopicPill(context: Context, feed: Feed, channelInfo: ContentChannelInfo, position: Int) {
        if (mEventQueue.shouldFire(EventQueue.eventScroll)) {
            val url = RouteHelper.buildRoute(Route.RouteType.EXPLORE, null) + "/" + channelInfo.id

            val intent = DeeplinkHandler.createIntent(context)
            intent.setData(Uri.parse(url))
            context.startActivity(intent)

            val feedTrackEvent = FeedTrackEvent(cardLocation, "ADV:ContentCard:TopicPill:tap", position.toString())
                    .setLocation(cardLocation)
                    .setChannelId(channelInfo.id)
                    .setChannelName(channelInfo.name)
                    .setContentId(null)
                    .setPosition(position.toString())
                    .setScreen(sourceScreen)
                    .setFeedItemId(feed.feedItemId)
                    .setFeatured(feed.isFeatured)
                    .setContentId(feed.id)
            CommonTrackingUtil.trackTopicEvent(feedTrackEvent)
        }
    }

    /**
     * Only tracks the tap; it opens nothing. Like the topic pill, it reports through
     * trackTopicEvent.
     */
    fun trackMoreTopicsTap(feed: Feed, position: Int) {
        if (mEventQueue.shouldFire(EventQueue.eventScroll)) {
            val feedTrackEvent = FeedTrackEvent(cardLocation, "ADV:ContentCard:MoreTopics:tap", position.toString())
                    .setLocation(cardLocation)
                    .setContentId(null)
                    .setPosition(position.toString())
                    .setScreen(sourceScreen)
                    .setFeedItemId(feed.feedItemId)
                    .setFeatured(feed.isFeatured)
                    .setContentId(feed.id)
            CommonTrackingUtil.trackTopicEvent(feedTrackEvent)
        }
    }

    /**
     * Returns without doing anything for null input, when the acknowledge button is disabled, or
     * when the scroll gate is closed. A job is queued only when the acknowledgement action has a
     * request contract. ARTICLE tracking does not depend on that job.
     */
    fun acknowledgeContent(feedItem: Feed?) {
        feedItem?.let { feed ->
            if (!feed.enableAcknowledgeButton()) return
            if (mEventQueue.shouldFire(EventQueue.eventScroll)) {

                val action = feed.attributes.acknowledgement.action
                action?.request?.let {
                    val requestContract = action.request
                    val workRequest = AcknowledgeContentWorker.buildRequest(feed.feedItemId)


                    // KEEP ignores this request while an unfinished acknowledge job for the same
                    // feedItemId exists, so repeated taps queue only one acknowledgement.
                    workRequest.setInputData(AcknowledgeContentWorker.buildInputData(requestContract.endpoint,
                            requestContract.method, feed.id, null, null, null, null))
                            .build().also {
                                WorkManager.getInstance(WeldaTraApplication.getInstance())
                                        .enqueueUniqueWork(uniqueWorkName("acknowledge", feed.feedItemId), ExistingWorkPolicy.KEEP, it)
                            }
                }

                if (feed.attributes.contentType == SubmitContentType.ARTICLE) {
                    CommonTrackingUtil.trackAcknowledge(
                        feed.id,
                        feed.feedItemId,
                        feed.attributes.contentType.value
                    )
                }

            }
        }
    }

    /**
     * Needs the network, the scroll gate and the share permission. It refreshes the cached feed
     * and the user identifier, starts the share flow as SHARE_DRAWER, and then tracks the tap.
     */
    fun shareFeed(feedItem: Feed, context: Context, position: Int) {

        if (Util.isNetworkAvailable(context, true, false)) {
            if (mEventQueue.shouldFire(EventQueue.eventScroll)) {
                if (UserUtils.isActionEnabled(ApplicationConstants.UpdateEventType.SHARE)) {
                    StateManager.toggleInteractionsCount()
                    saveFeedToCache(feedItem)

                    startShareIntent(feedItem,
                            ApplicationConstants.BottomSheetDialogType.SHARE_DRAWER, context,
                            position.toString())

                    val feedTrackEvent = FeedTrackEvent(cardLocation, "ADV:ShareButton:tap", feedItem.id, feedItem.feedItemId,
                            sourceId, null, position.toString(), sourceScreen, feedItem.isFeatured)

                    CommonTrackingUtil.trackFeedEvent(feedTrackEvent)
                }
            }
        }
    }

    /**
     * Builds the share intent and stores the feed under attributes.id. It also sets the user
     * identifier before starting the activity, so a direct caller gets the same cache state as
     * shareFeed.
     */
    fun startShareIntent(feedItem: Feed, type: ApplicationConstants.BottomSheetDialogType, context: Context, position: String) {
        val shareIntent = ShareIntentBlankActivity.createIntent(context, feedItem.id, sourceId, type, cardLocation, position, sourceScreen)
        Cache.getInstance().getFeedCache().put(feedItem.attributes.id, feedItem)
        mCacheManager.setUserIdentifier(feedItem.attributes.id)
        context.startActivity(shareIntent)
    }

    /**
     * Requests the opposite of the current isTranslated flag. The progress dialog is always
     * created but shown only when showProgress is true. The work runs on the IO scheduler and the
     * result is handled on the main thread. On success, the translated feed is posted as JSON in
     * UpdateFeedItemEvent. On failure, the dialog is cancelled, onError runs if given, and a
     * snackbar appears.
     */
    fun toggleTranslation(feedItem: Feed, context: Context, showProgress: Boolean = true, onError: (() -> Unit)?) {
        if (Util.isNetworkAvailable(context, true, false)) {
            if (mEventQueue.shouldFire(EventQueue.eventTap)) {
                val progressDialog = UIUtil.createProgressDialog(context,
                    context.getString(R.string.awaiting_awesomeness), false)

                if(showProgress){
                    progressDialog.show();
                }

                val isTranslated = feedItem.attributes.isTranslated
                val translate = !isTranslated

                val location = cardLocation
                val feedTrackEvent = FeedTrackEvent().setLocation(location)
                        .setEventName(if (isTranslated) "ADV:ContentCard:untranslate" else "ADV:ContentCard:translate")
                        .setContentId(feedItem.id)
                        .setFeedItemId(feedItem.feedItemId)
                        .setChannelId(sourceId)
                        .setFeatured(feedItem.isFeatured)
                        .setScreen(sourceScreen)

                CommonTrackingUtil.trackFeedEvent(feedTrackEvent)
                
                this.disposables?.add(mFeedsActionRepository.translateFeed(feedItem.attributes.id, translate)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({feed ->
                        Timber.d("feed translated")
                        EventBus.getDefault().post(UpdateFeedItemEvent(ApplicationConstants.UpdateEventType.TRANSLATE, JsonUtil.toJson(feed), true))
                        if(showProgress){
                            progressDialog.cancel()
                        }
                    }, {e ->
                        if(showProgress){
                            progressDialog.cancel()
                        }
                        onError?.let { it() }
                        SnackBarUtils.showSnackBar(R.string.api_404_error)
                    }))
            }
        }
    }

    /**
     * Opens the item through DisplayFeedItemHelper, then tracks the tap and may mark the item
     * viewed. Remapping needs two things: a cardSubLocation other than DEFAULT, and a cardLocation
     * equal to the screen location of sourceScreen. For example, RECENT with a matching location
     * gives "recent_activity", while BOOKMARK gives "bookmarks". Any other case keeps
     * cardLocation.
     */
    private fun openFeedAndMarkViewed(screen: String, position: Int, feedItem: Feed, index: Int) {

        val tracking = cardLocation

        val sublocation = when {
            this.cardSubLocation != ApplicationConstants.ShortListType.DEFAULT &&
                    StringUtils.equals(tracking, BehaviorAnalytics.getScreenLocation(
                        sourceScreen)) ->
                if (this.cardSubLocation == ApplicationConstants.ShortListType.RECENT) "recent_activity"
                else if(this.cardSubLocation == ApplicationConstants.ShortListType.BOOKMARK) "bookmarks"
                else tracking
            else -> tracking
        }

        // Tracking and the viewed request happen only when displayFeedItem returns true.
        if (DisplayFeedItemHelper.displayFeedItem(
                activity,
                screen,
                position,
                feedItem,
                sourceId,
                feedItem.getIsCurrentlyFeatured(),
                sourceScreen,
                sublocation,
                index = index
            )
        ) {
            // If shortlist and tracking location not matched
            val tab = if(StringUtils.equals(sublocation, tracking))
                // Without remapping, the event uses cardLocation as it is.
                tracking
            else {
                // "recent_activity" is turned into the location that
                // BehaviorAnalytics.getRecentActivityLocation gives for sourceScreen. "bookmarks"
                // is turned into "personal_profile_bookmark".
                if(StringUtils.equals(sublocation, "recent_activity"))
                    BehaviorAnalytics.getRecentActivityLocation(sourceScreen)
                else if(StringUtils.equals(sublocation, "bookmarks"))
                    "personal_profile_bookmark"
                else
                    tracking
            }

            // The tap event uses the remapped tab. The viewed job below still sends the plain
            // cardLocation.
            CommonTrackingUtil.trackFeedEvent(FeedTrackEvent(tab, "ADV:ContentCard:tap", feedItem.id, feedItem.feedItemId,
                    sourceId, null, position.toString(), sourceScreen, feedItem.isFeatured))

            // The viewed request is sent only once per unviewed, published item. KEEP makes
            // repeated opens while a viewed job for this feedItemId is pending add nothing.
            if (!feedItem.attributes.isViewed && StringUtils.equalsIgnoreCase(feedItem.attributes.publicationState, "published")) {// don't send a request in case the user clicked on a archived content
                // The unique name joins "viewed" and feedItem.feedItemId, while the input carries
                // attributes.id, program id, position and the source fields.
                val workRequest = ContentViewedWorker.buildWorkRequest(feedItem.feedItemId)
                workRequest.setInputData(ContentViewedWorker.buildInputData(
                        StateManager.getProgramId(),
                        feedItem.attributes.id,
                        position.toString(),
                        cardLocation,
                        sourceScreen,
                        sourceId))
                        .build().also {
                            WorkManager.getInstance(WeldaTraApplication.getInstance())
                                    .enqueueUniqueWork(uniqueWorkName("viewed", feedItem.feedItemId), ExistingWorkPolicy.KEEP, it)
                        }
            }
        }
    }

    /**
     * Skips items whose attributes.id is null or empty. Otherwise it removes the old entry and
     * then stores the given item under the same id.
     */
    private fun refreshCachedFeed(feedItem: Feed) {
        if (!StringUtils.isEmpty(feedItem.attributes.id)) {
            Cache.getInstance().getFeedCache().remove(feedItem.attributes.id)
            Cache.getInstance().getFeedCache().put(feedItem.attributes.id, feedItem)
        }
    }

    /**
     * Used by shareFeed before startShareIntent, which stores the item and sets the identifier
     * again.
     */
    private fun saveFeedToCache(feedItem: Feed) {
        refreshCachedFeed(feedItem)
        mCacheManager.setUserIdentifier(feedItem.attributes.id)
    }

    /**
     * Null messages are ignored. Non-null messages are posted to messageLiveData for observers.
     */
    fun postMessage(message: String?) {
        message?.let{
            messageLiveData.postValue(it)
        }
    }

    /**
     * Approve and reject share ApproveContentWorker and differ only by event type. Since both use
     * REPLACE under the same approval name for the feedItemId, a later choice cancels an earlier
     * pending one. Tracking
     * runs even when no request contract exists.
     */
    fun approveContent(feedItem: Feed?) {
        if(feedItem == null) {
            return
        }
        if (mEventQueue.shouldFire(EventQueue.eventScroll)) {
            feedItem.let { feed ->
                val approve = feed.attributes.approval.getApproveAction()
                approve?.action?.request?.let {
                    val requestContract = approve.action.request
                    val workRequest = ApproveContentWorker.buildRequest(feed.feedItemId)
                    workRequest.setInputData(ApproveContentWorker.buildInputData(feed.id, requestContract, AssistantEvent.EventType.APPROVE_CONTENT))
                            .build().also {
                                WorkManager.getInstance(WeldaTraApplication.getInstance())
                                        .enqueueUniqueWork(uniqueWorkName("approval", feed.feedItemId), ExistingWorkPolicy.REPLACE, it)
                            }
                }
                
                CommonTrackingUtil.trackApprove(feed.id, feed.feedItemId, feed.attributes.contentType.value)
            }
        }
    }

    /**
     * Uses the same structure as approveContent, with getRejectAction and REJECT_CONTENT. It
     * queues under the same "approval" name with REPLACE.
     */
    fun rejectContent(feedItem: Feed?) {
        if(feedItem == null) {
            return
        }
        if (mEventQueue.shouldFire(EventQueue.eventScroll)) {
            feedItem.let { feed ->
                val reject = feed.attributes.approval.getRejectAction()
                reject?.action?.request?.let {
                    val requestContract = reject.action.request
                    val workRequest = ApproveContentWorker.buildRequest(feed.feedItemId)
                    workRequest.setInputData(ApproveContentWorker.buildInputData(feed.id, requestContract, AssistantEvent.EventType.REJECT_CONTENT))
                            .build().also {
                                WorkManager.getInstance(WeldaTraApplication.getInstance())
                                        .enqueueUniqueWork(uniqueWorkName("approval", feed.feedItemId), ExistingWorkPolicy.REPLACE, it)
                            }
                }
                // Tracking runs whether or not the reject action had a request contract.
                CommonTrackingUtil.trackReject(feed.id, feed.feedItemId, feed.attributes.contentType.value)
            }
        }
    }
}

/** Name of an item's unique work for one kind of action; the custom tab's actions use it too. */
internal fun uniqueWorkName(action: String, feedItemId: String?): String = "$action:$feedItemId"
