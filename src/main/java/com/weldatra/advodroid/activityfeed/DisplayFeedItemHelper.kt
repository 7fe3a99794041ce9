package com.weldatra.advodroid.activityfeed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import com.weldatra.advodroid.R
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.customtabs.CustomTabActivityHelper
import com.weldatra.advodroid.customtabs.CustomTabBroadcastReceiver
import com.weldatra.advodroid.customviews.SCImageViewer
import com.weldatra.advodroid.note.NoteActivity
import com.weldatra.advodroid.submitcontent.SubmitContentType
import com.weldatra.advodroid.util.Cache
import com.weldatra.advodroid.util.ui.UIUtil
import com.weldatra.advodroid.videoplayer.exoplayer.VideoPlayerActivity
import org.apache.commons.lang3.StringUtils

/**
 * Opens a post of the feed on its own screen: a note on the note screen, a playable video in the
 * player, an image post in the image viewer, a link in a custom tab (or, with no custom tab
 * provider or when asked, in the app's web view), any other post in the web view.
 */
object DisplayFeedItemHelper {

    private const val VIDEO_ACTION = "com.weldatra.advodroid.video.VIEW"

    /**
     * Returns whether a screen was started. The feed is cached under its ids first, because the
     * screens read it from the cache by the id in their intent.
     */
    @JvmStatic
    @JvmOverloads
    fun displayFeedItem(
        activity: Activity?,
        containerType: String?,
        position: Int,
        feed: Feed?,
        channelId: String?,
        isFeatured: Boolean,
        profileId: String?,
        listName: String?,
        forceFallback: Boolean = false,
        index: Int
    ): Boolean {
        if (activity == null || feed == null || feed.attributes == null) {
            return false
        }
        cacheFeed(feed)
        val attributes = feed.attributes
        val feedId = attributes.id ?: feed.id
        val contentType = attributes.contentType
        val video = attributes.video
        return when {
            contentType == SubmitContentType.NOTE -> {
                activity.startActivity(
                    Intent(activity, NoteActivity::class.java)
                        .putExtra("feed_id", feedId)
                        .putExtra("profile_id", profileId)
                        .putExtra("channel_id", channelId)
                        .putExtra("location", listName)
                        .putExtra("position", position.toString())
                )
                UIUtil.setActivityTransition(activity, R.anim.slide_up, R.anim.hold)
                true
            }
            isPlayableVideo(feed) -> {
                activity.startActivity(
                    Intent(activity, VideoPlayerActivity::class.java)
                        .setAction(VIDEO_ACTION)
                        .setData(Uri.parse(video!!.url))
                        .putExtra("extension", video.source_type)
                        .putExtra("feed_id", feedId)
                        .putExtra("feed_item_id", attributes.feedItemId)
                        .putExtra("profile_id", profileId)
                        .putExtra("channel_id", channelId)
                        .putExtra("location", listName)
                        .putExtra("current_tab", listName)
                        .putExtra("position", position.toString())
                )
                true
            }
            contentType == SubmitContentType.IMAGE && imageAt(feed, index) != null -> {
                activity.startActivity(
                    Intent(activity, SCImageViewer::class.java)
                        .putExtra("image_url", imageAt(feed, index))
                        .putExtra("feed_id", feedId)
                )
                true
            }
            StringUtils.isNotBlank(attributes.linkUrl) -> {
                CustomTabActivityHelper.launchCustomTab(
                    activity,
                    CustomTabsIntent.Builder().apply {
                        // A must-read or approval post gets the receiver's buttons under the page.
                        CustomTabBroadcastReceiver.createRemoteViews(activity, feed)?.let { views ->
                            setSecondaryToolbarViews(views, CustomTabBroadcastReceiver.getButtonIds(), CustomTabBroadcastReceiver.createPendingIntent(activity,
                                CustomTabBroadcastReceiver.BR_SOURCE_SESSION_BUTTON, feedId, channelId, position.toString(), listName, profileId))
                        }
                    }.build(),
                    Uri.parse(attributes.linkUrl),
                    WebviewFallback(),
                    feed,
                    channelId,
                    position.toString(),
                    listName,
                    profileId,
                    forceFallback
                )
                true
            }
            else -> {
                // Posts with no link of their own (articles, embedded videos) show their body in the
                // app's web view.
                WebviewFallback().openFallback(activity, feed, channelId, position.toString(), listName, profileId)
                true
            }
        }
    }

    /** A video the player can stream itself: one with an address and no embed code of a host. */
    private fun isPlayableVideo(feed: Feed): Boolean {
        val video = feed.attributes.video ?: return false
        return StringUtils.isNotBlank(video.url) && StringUtils.isBlank(video.embed_html)
    }

    /** The image at index among the post's images, or its first one when index is out of range. */
    private fun imageAt(feed: Feed, index: Int): String? {
        val images = feed.attributes.feedPreviewImageUrls
        if (images.isNullOrEmpty()) {
            return feed.attributes.backgroundImageUrl
        }
        return images.getOrNull(index) ?: images[0]
    }

    private fun cacheFeed(feed: Feed) {
        val cache = Cache.getInstance().cache
        feed.attributes.id?.let { cache[it] = feed }
        feed.id?.let { cache[it] = feed }
    }
}
