/*
 * Builds the secondary toolbar that a Custom Tabs session shows for a feed item, and handles the
 * broadcasts sent back from that toolbar and from the approval dialog. refreshSessionViews reads
 * the feed from Cache, builds its RemoteViews with createRemoteViews, and installs them on the
 * session token together with a PendingIntent from createPendingIntent. A tap on the toolbar comes
 * back to onReceive, which reloads the feed from Cache by its FEED_ID extra. Approve and reject
 * taps open ApproveDialogActivity, and an acknowledge tap marks the feed locally and enqueues a
 * worker. sendApproval reaches onReceive the same way and triggers a toolbar rebuild; the
 * companion keeps the last built RemoteViews in one static field.
 */
package com.weldatra.advodroid.customtabs

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.Gravity
import android.view.View
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.weldatra.advodroid.AssetManager
import com.weldatra.advodroid.R
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.activityfeed.ui.uniqueWorkName
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.datarepository.feeds.FeedRepository
import com.weldatra.advodroid.util.Cache
import com.weldatra.advodroid.util.EventQueue
import com.weldatra.advodroid.util.Util
import com.weldatra.advodroid.workers.useractions.AcknowledgeContentWorker
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * The lateinit fields are filled only by the injector call inside onReceive, so reading any of
 * them before that call throws UninitializedPropertyAccessException.
 */
class CustomTabBroadcastReceiver : BroadcastReceiver() {

    @Inject
    lateinit var cacheManager: CacheManager

    @Inject
    lateinit var mEventQueue: EventQueue

    @Inject
    lateinit var feedRepository: FeedRepository

    @Inject
    lateinit var disposables: CompositeDisposable

    /**
     * Once set, later loadFeed calls return this value without reading the intent again.
     */
    var feed: Feed? = null
        private set

    /**
     * Returns null when the intent has no extras, has no FEED_ID string, or the id is not in
     * Cache.feedsById. The lookup runs only while feed is still null.
     */
    fun loadFeed(intent: Intent) : Feed? {
        val bundle = intent.extras
        if (feed == null && bundle != null) {
            val feedId = bundle.getString(
                "com.weldatra.advodroid.customtabs.FEED_ID"
            )
            feedId?.apply {
                feed = Cache.getInstance().feedsById.get(this)
            }
        }
        return feed
    }

    override fun onReceive(context: Context, intent: Intent) {
        // A broadcast without extras is ignored; the intents from createPendingIntent and
        // sendApproval always carry extras.
        intent.extras ?: return
        // Only tested for null, to gate the session button branch; the intent built by
        // sendApproval sets no data URI.
        val feedUri = intent.dataString
        feed = loadFeed(intent)
        // Injection runs after loadFeed, which is fine because loadFeed uses only Cache and no
        // injected field.
        WeldaTraApplication.getInjectionComponent().injectCustomTabBroadcastReceiver(this)

        val location = intent.getStringExtra("location")
        val position = intent.getStringExtra("position")
        val listenerId = intent.getStringExtra("profile_id")
        val channelId = intent.getStringExtra("com.weldatra.advodroid.customtabs.CHANNEL_ID")

        // Defaults to -1 when absent, which matches neither source constant, so nothing below
        // runs.
        val brSource = intent.getIntExtra("com.weldatra.advodroid.customtabs.ACTION_SOURCE", -1)
        // The clicked view id is one of the ids from getButtonIds; -1 when absent falls through
        // the when with no action.
        val actionID = intent.getIntExtra("android.support.customtabs.extra.EXTRA_REMOTEVIEWS_CLICKED_ID", -1)

        val session = CustomTabActivityHelper.obtain()?.sessionToken
        // The approval dialog path needs a live session, and refreshSessionViews checks the
        // session again before using it.
        if (session != null && brSource == BR_SOURCE_APPROVAL_DIALOG) {
            // Refresh the session toolbar with the feed data from the cache.
            val feedId = this.feed?.attributes?.id
            refreshSessionViews(feedId, channelId, position, location, listenerId);
        } else if (feedUri != null && brSource == BR_SOURCE_SESSION_BUTTON) {
            // Approve / acknowledge button was tapped -- derive action from button ID
            feed?.let { feed ->
                when (actionID) {
                    // Approve and reject build the same dialog intent and differ only in the
                    // KEY_IS_APPROVE extra, true here and false below.
                    R.id.approve_custom_tabs_btn_approve -> {
                        if (mEventQueue.shouldFire(EventQueue.eventScroll)) {
                            val intent = Intent(context.applicationContext, ApproveDialogActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            intent.putExtra("com.weldatra.advodroid.customtabs.FEED_ID", feed.attributes.id)
                            intent.putExtra("position", position)
                            intent.putExtra("location", location)
                            intent.putExtra("profile_id", listenerId)
                            intent.putExtra("com.weldatra.advodroid.customtabs.CHANNEL_ID", channelId)
                            intent.putExtra("com.weldatra.advodroid.customtabs.KEY_IS_APPROVE", true)
                            context.startActivity(intent)
                        }
                    }
                    R.id.approve_custom_tabs_btn_reject -> {
                        if (mEventQueue.shouldFire(EventQueue.eventScroll)) {
                            val intent = Intent(context.applicationContext, ApproveDialogActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            intent.putExtra("com.weldatra.advodroid.customtabs.FEED_ID", feed.attributes.id)
                            intent.putExtra("position", position)
                            intent.putExtra("location", location)
                            intent.putExtra("profile_id", listenerId)
                            intent.putExtra("com.weldatra.advodroid.customtabs.CHANNEL_ID", channelId)
                            intent.putExtra("com.weldatra.advodroid.customtabs.KEY_IS_APPROVE", false)
                            context.startActivity(intent)
                        }
                    }
                    R.id.acknowledge_custom_tabs_layout -> {
                        // Both checks must pass; otherwise the tap is dropped and no local state
                        // changes.
                        if (mEventQueue.shouldFire(EventQueue.eventScroll) && feed.enableAcknowledgeButton()) {
                            // on Acknowledge -- mark the feed as acknowledged, refresh the session views and enqueue the request
                            val requestBody = feed.attributes.acknowledgement.action?.request
                            // mark as acknowledged locally
                            feed.attributes.acknowledgement.acknowledgedAt = "1"
                            // The write-back must come before refreshSessionViews, because that
                            // method reads the feed from Cache by id again. The rebuilt toolbar
                            // therefore shows the acknowledged state.
                            Cache.getInstance().feedsById.put(feed.attributes.id, feed)
                            refreshSessionViews(feed.attributes.id, channelId, position, location, listenerId)
                            // workmanager
                            val request = AcknowledgeContentWorker.buildRequest(feed.feedItemId)
                                .setInputData(AcknowledgeContentWorker.buildInputData(requestBody?.endpoint, requestBody?.method, feed.attributes.id, position, channelId, location, listenerId))
                                .build()
                            // Unique work keyed by "acknowledge:" plus feedItemId with KEEP means a
                            // repeated tap while a request is still pending does not enqueue a
                            // second one, and another pending job for the item does not drop it.
                            WorkManager.getInstance(WeldaTraApplication.getInstance())
                                .enqueueUniqueWork(uniqueWorkName("acknowledge", feed.feedItemId), ExistingWorkPolicy.KEEP, request)
                        }
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Shared by every call. Each non-null build replaces it, and a null return leaves the
         * previous views stored.
         */
        private var remoteViews: RemoteViews? = null

        /**
         * Crops one pixel off the right and bottom edges, so a 100x40 input gives 99x39, and then
         * makes a mutable ARGB_8888 copy. It draws that copy onto itself with SRC_IN, so the
         * colour replaces every non-transparent pixel and keeps its alpha. The input must be at
         * least 2x2.
         */
        private fun tintBitmap(bitmap: Bitmap, color: Int) : Bitmap {
            val subsetBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width - 1, bitmap.height - 1)
                .copy(Bitmap.Config.ARGB_8888, true)
            val paint = Paint()
            paint.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
            Canvas(subsetBmp).drawBitmap(subsetBmp, 0.0F, 0.0F, paint)
            return subsetBmp
        }

        @JvmStatic
        fun createRemoteViews(context: Context, feed: Feed?): RemoteViews? {
            // Returns null for a missing feed or missing attributes. When there is neither
            // acknowledgement nor approval, it also returns null for a null or "published" state.
            // An unpublished feed without either still gets a status bar.
            if (feed == null) return null
            val attributes = feed.attributes ?: return null
            val ack = attributes.acknowledgement
            val approval = attributes.approval
            val publicationState = attributes.publicationState
            if (ack == null && approval == null) {
                if (publicationState == null) return null
                if ("published".contentEquals(publicationState)) return null
            }
            // Each call starts from a fresh inflation of the layout, so visibility left over from
            // an earlier build does not carry over.
            remoteViews = RemoteViews(context.packageName, R.layout.remote_view)
            publicationState?.let {
                if (!"published".contentEquals(it)) {
                    remoteViews?.setViewVisibility(R.id.status_container, View.VISIBLE)
                    remoteViews?.setTextViewText(R.id.status_text, attributes.publicationStateString)
                }
            }
            // The acknowledgement block runs before the approval block. When both exist, the
            // approval block's text overwrites acknowledge_label_title.
            if (ack != null) {
                remoteViews?.setViewVisibility(R.id.approve_acknowledge_container, View.VISIBLE)
                // Show the Acknowledge layout in custom tabs' session
                remoteViews?.setViewVisibility(R.id.acknowledge_custom_tabs_layout, View.VISIBLE)
                val acknowledgeButtonBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_ack_button_white)
                // If the button is enabled, it shows the label and a button tinted with the accent
                // colour. Otherwise the acked label takes its place and the clickable layout is
                // hidden.
                if (feed.enableAcknowledgeButton()) {
                    remoteViews?.setTextViewText(R.id.acknowledge_custom_tabs_text, ack.label)
                    remoteViews?.setViewVisibility(R.id.acknowledge_label_img, View.GONE)
                    remoteViews?.setViewVisibility(R.id.feed_action_container, View.GONE)
                    // Enabled Acknowledge button (action)
                    val accentColor = AssetManager.getAccentColor(context)
                    val bmp = tintBitmap(acknowledgeButtonBmp, accentColor)
                    remoteViews?.setImageViewBitmap(R.id.acknowledge_custom_tabs_button, bmp)
                } else {
                    // Acknowledge label
                    remoteViews?.setInt(R.id.acknowledge_label_layout, "setGravity", Gravity.START);
                    remoteViews?.setViewVisibility(R.id.acknowledge_label_img, View.VISIBLE)
                    remoteViews?.setTextViewText(R.id.acknowledge_label_title, ack.ackedLabel)
                    remoteViews?.setTextColor(R.id.acknowledge_label_title, context.getColor(R.color.grey_90))
                    // Hide Acknowledge button (inaction)
                    remoteViews?.setViewVisibility(R.id.acknowledge_custom_tabs_layout, View.GONE)
                }
            }
            if (approval != null) {
                // Hiding the buttons in the custom tabs' session
                remoteViews?.setViewVisibility(R.id.feed_action_container, View.GONE)
                // Show the approval states (approved/rejected) and their labels
                remoteViews?.setViewVisibility(R.id.approve_acknowledge_container, View.VISIBLE)
                // Upper-casing lets "approved" or "Rejected" match. Any other state, including an
                // empty one, is treated as pending and shows the approve and reject buttons.
                val feedState = approval.approvalState.uppercase()
                when (feedState) {
                    "REJECTED" -> {
                        remoteViews?.let {
                            it.setTextViewText(R.id.acknowledge_label_title, approval.completeLabel)
                            it.setImageViewResource(R.id.acknowledge_label_img, R.drawable.ic_cancel)
                        }
                    }
                    "APPROVED" -> {
                        remoteViews?.let {
                            it.setTextViewText(R.id.acknowledge_label_title, approval.completeLabel)
                            it.setImageViewResource(R.id.acknowledge_label_img, R.drawable.ic_check_circle)
                        }
                    }
                    else -> {
                        remoteViews?.apply {
                            // For a pending item the title is the generic approval string, not
                            // approval.completeLabel.
                            setTextViewText(R.id.acknowledge_label_title, ContextCompat.getString(context, R.string.notification_center_approval_title))
                            setViewVisibility(R.id.approve_layout, View.VISIBLE)
                            // Approve button
                            val accentColor = AssetManager.getAccentColor(context)
                            val approveBtnBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_approve_button)
                            val bmp = tintBitmap(approveBtnBmp, accentColor)
                            setImageViewBitmap(R.id.approve_custom_tabs_btn_approve_bg, bmp)
                            // A missing approve or reject action leaves its label text null.
                            setTextViewText(R.id.approve_custom_tabs_btn_approve_label, approval.approveAction?.buttonText)
                            setTextViewText(R.id.approve_custom_tabs_btn_reject_label, approval.rejectAction?.buttonText)
                        }
                    }
                }
            }
            return remoteViews
        }

        @JvmStatic
        fun getButtonIds(): IntArray {
            // The session makes these views clickable, and these three ids are exactly the cases
            // in the when of onReceive.
            return intArrayOf(
                R.id.acknowledge_custom_tabs_layout,
                R.id.approve_custom_tabs_btn_reject,
                R.id.approve_custom_tabs_btn_approve)
        }

        @JvmStatic
        fun createPendingIntent(context: Context, brSource: Int, feedId: String?, channelId: String?, position: String?, location: String?, listenerId: String?)
                : PendingIntent
        {
            val intent = Intent(context, CustomTabBroadcastReceiver::class.java)
            intent.putExtra("com.weldatra.advodroid.customtabs.ACTION_SOURCE", brSource)
            intent.putExtra("com.weldatra.advodroid.customtabs.FEED_ID", feedId)
            intent.putExtra("position", position)
            intent.putExtra("location", location)
            intent.putExtra("profile_id", listenerId)
            intent.putExtra("com.weldatra.advodroid.customtabs.CHANNEL_ID", channelId)
            // With a mutable PendingIntent, the browser can fill in the clicked view id and the
            // page URL when the intent fires, and onReceive reads both.
            val flags: Int? = if (Util.isMutabilityFlagSupported()) PendingIntent.FLAG_MUTABLE else null
            // The mutable flag is added on top of FLAG_UPDATE_CURRENT only on versions that
            // provide it.
            var pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT
            if (flags != null) {
                pendingFlags = pendingFlags or flags
            }

            // The request code is brSource, and intents that differ only in extras count as the
            // same. Together with FLAG_UPDATE_CURRENT, each new call for source 1 replaces the
            // extras of the existing PendingIntent, so a tap carries the latest feed id.
            return PendingIntent.getBroadcast(context, brSource, intent, pendingFlags)
        }

        /**
         * Tells the receiver that the approval dialog decided on the feed, so the session toolbar
         * is rebuilt from the cached feed.
         */
        @JvmStatic
        fun sendApproval(feedId: String?, channelId: String?, position: String?, location: String?, listenerId: String?) {
            val context = WeldaTraApplication.getInstance()
            val intent = Intent(context, CustomTabBroadcastReceiver::class.java)
            intent.putExtra("com.weldatra.advodroid.customtabs.ACTION_SOURCE", BR_SOURCE_APPROVAL_DIALOG)
            intent.putExtra("com.weldatra.advodroid.customtabs.FEED_ID", feedId)
            intent.putExtra("position", position)
            intent.putExtra("location", location)
            intent.putExtra("profile_id", listenerId)
            intent.putExtra("com.weldatra.advodroid.customtabs.CHANNEL_ID", channelId)
            // The intent names this receiver explicitly and arrives in onReceive with source 2.
            // There it only rebuilds the toolbar while a session exists.
            context.sendBroadcast(intent)
        }

        @JvmStatic
        fun refreshSessionViews(feedId: String?, channelId: String?, position: String?, location: String?, listenerId: String?) {
            // Does nothing if the id is null, the feed is missing from Cache, or no session token
            // exists. If createRemoteViews returns null, null views are passed on.
            feedId?.let { id ->
                (Cache.getInstance().feedsById.get(id))?.let { feed ->
                    CustomTabActivityHelper.obtain()?.sessionToken?.apply {
                        val views = createRemoteViews(WeldaTraApplication.getInstance(), feed)
                        // The PendingIntent carries feed.id, which onReceive later uses as the
                        // FEED_ID to look up in Cache.
                        this.setSecondaryToolbarViews(views, getButtonIds(),
                            createPendingIntent(WeldaTraApplication.getInstance(), BR_SOURCE_SESSION_BUTTON,
                                feed.id, channelId, position, location, listenerId)
                        )
                    }
                }
            }
        }

        /**
         * Used both as the ACTION_SOURCE value and as the PendingIntent request code, so each
         * source keeps its own PendingIntent.
         */
        const val BR_SOURCE_SESSION_BUTTON = 1
        const val BR_SOURCE_APPROVAL_DIALOG = 2

    }

}
