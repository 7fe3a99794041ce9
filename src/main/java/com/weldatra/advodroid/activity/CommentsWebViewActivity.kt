/*
 * Shows a feed item's comments page in a web view, opened either through createIntent extras or
 * through a deep link. onCreate fills the ids from saved state or the intent before the base class
 * is created. buildCommentsUrl turns those ids into an auth-redirect URL with location query
 * parameters. loadContent sets a session cookie and loads that URL, or finishes when the URL or
 * session id is missing. On close, it opens the main activity when fewer than two activities
 * remain and enqueues a unique fetch worker for feedId.
 */
package com.weldatra.advodroid.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.webkit.CookieManager
import android.webkit.WebSettings
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import com.airbnb.deeplinkdispatch.DeepLink
import com.weldatra.advodroid.ApplicationConstants
import com.weldatra.advodroid.R
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.util.Util
import com.weldatra.advodroid.util.network.NetworkUtil
import com.weldatra.advodroid.util.network.WebUtils
import com.weldatra.advodroid.util.ui.UIUtil
import com.weldatra.advodroid.workers.service.FetchFeedItemWorker
import dagger.hilt.android.AndroidEntryPoint
import java.util.HashMap
import javax.inject.Inject
import timber.log.Timber

/**
 * Activity for displaying the comments of a feed item in a web view.
 */
@DeepLink("http://{host}/contents/comments", "https://{host}/contents/comments")
@AndroidEntryPoint
class CommentsWebViewActivity : Hilt_CommentsWebViewActivity() {

    /**
     * @return The close icon resource.
     */
    override fun getCloseIconRes() = R.drawable.close

    /**
     * Supplies the root URL and channel names used by buildCommentsUrl.
     */
    @Inject
    lateinit var mCacheManager: CacheManager

    private var feedItemId: String? = null
    private var channelId: String? = null
    /**
     * Kept as a string so it can go to the worker and into saved state unchanged.
     */
    private var position: String? = null
    private var profileId: String? = null
    private var location: String? = null
    /**
     * Deep-link path after "/contents". An empty value makes buildCommentsUrl use the default path
     * built from feedItemId.
     */
    private var commentsUrl: String? = null
    private var isDeepLinkFlag: Boolean = false
    /**
     * Integer form of position; it is 0 when position is null or not a number.
     */
    private var parsedPosition: Int = 0
    /**
     * Used as the worker's unique name in close. onSaveInstanceState does not store it, so after
     * recreation it comes from the intent extra.
     */
    private var feedId: String? = null

    companion object {

        /**
         * The extra keys match the ones onCreate reads. No data URI is set, so commentsUrl becomes
         * empty and the default comments path is used. is_deep_link_flag is not set either, so it
         * reads as false.
         */
        fun createIntent(
            context: Context,
            feedItemId: String?,
            feedId: String?,
            channelId: String?,
            profileId: String?,
            position: String?,
            location: String?,
        ): Intent {
            val intent = Intent(context, CommentsWebViewActivity::class.java)

            intent.putExtra("feed_item_id", feedItemId)
            intent.putExtra("channel_id", channelId)
            intent.putExtra("feed_id", feedId)
            intent.putExtra("profile_id", profileId)
            intent.putExtra("position", position)
            intent.putExtra("location", location)

            return intent
        }
    }

    override fun close() {
        // if this is the only activity left, open the main activity
        if (Util.getActivityCount() < 2) {
            val mainIntent = MainActivity.newIntent(this)
            startActivity(mainIntent)
        }

        val itemId = feedId
        // When feedId is null, no refresh is scheduled.
        itemId?.run {
            // The input data tags the fetch with the COMMENTS update event type, together with the
            // location, profile, channel and position values.
            val fetchOneItemWorkRequest = FetchFeedItemWorker.createWorkRequest(this)
                .setInputData(
                    FetchFeedItemWorker.createInputData(
                        this,
                        location,
                        profileId,
                        channelId,
                        position,
                        ApplicationConstants.UpdateEventType.COMMENTS
                    )
                )
                .build()

            // With REPLACE and feedId as the unique name, a pending fetch for the same id is
            // replaced by this one.
            WorkManager
                .getInstance(WeldaTraApplication.getInstance())
                .enqueueUniqueWork(
                    itemId,
                    ExistingWorkPolicy.REPLACE,
                    fetchOneItemWorkRequest
                )
        }

        UIUtil.overrideTransition(this, 1, 0, R.anim.slide_down)
    }

    override fun getScreenTitle(): String {
        return getString(R.string.comments)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        intent?.run {
            // Each field prefers a saved-state value over the intent, so a recreated activity
            // keeps what it had. A missing saved key falls back to the extra.
            feedItemId = if (savedInstanceState?.getString("feed_item_id") != null) {
                savedInstanceState.getString("feed_item_id")
            } else {
                getStringExtra("feed_item_id")
            }

            channelId = if (savedInstanceState?.getString("channel_id") != null) {
                savedInstanceState.getString("channel_id")
            } else {
                getStringExtra("channel_id")
            }

            profileId = if (savedInstanceState?.getString("profile_id") != null) {
                savedInstanceState.getString("profile_id")
            } else {
                getStringExtra("profile_id")
            }

            position = if (savedInstanceState?.getString("position") != null) {
                savedInstanceState.getString("position")
            } else {
                getStringExtra("position")
            }

            location = if (savedInstanceState?.getString("location") != null) {
                savedInstanceState.getString("location")
            } else {
                getStringExtra("location")
            }

            // Bundle.getBoolean returns a primitive, so this branch is taken whenever
            // savedInstanceState exists; a missing key then reads as false.
            isDeepLinkFlag = if (savedInstanceState?.getBoolean("is_deep_link_flag") != null) {
                savedInstanceState.getBoolean("is_deep_link_flag")
            } else {
                getBooleanExtra("is_deep_link_flag", false)
            }

            // Example: the deep-link path /contents/42/comments yields /42/comments. The path
            // /contents/comments, or no data URI, yields an empty string.
            commentsUrl = if (savedInstanceState?.getString("comments_url") != null) {
                savedInstanceState.getString("comments_url")
            } else {
                // The deep link path, less its leading "/contents", becomes the comments path unless
                // it names no item; otherwise it is empty and buildCommentsUrl uses the default path.
                data?.encodedPath?.removePrefix("/contents")?.takeUnless { it == "/comments" } ?: ""
            }

            feedId = if (savedInstanceState?.getString("feed_id") != null) {
                savedInstanceState.getString("feed_id")
            } else {
                getStringExtra("feed_id")
            }

            parsedPosition = 0

            // A position such as "abc" is only logged, and parsedPosition stays 0.
            try {
                parsedPosition = position?.toInt() ?: 0
            } catch (e: NumberFormatException) {
                Timber.d("onCreate: position error")
            }

            // All fields are set before super.onCreate, so they are already filled when the base
            // class's creation code runs.
            super.onCreate(savedInstanceState)

            if (isDeepLinkFlag) {
                UIUtil.overrideTransition(this@CommentsWebViewActivity, 0, 0, R.anim.hold)
            }
        } ?: run {
            Timber.d("Empty intent, finishing")
            finish()
        }
    }

    /**
     * True only when feedItemId is non-blank (so a URL is built) and the session id is non-empty.
     */
    override fun hasContent(): Boolean {
        val currentCommentsUrl: String? = buildCommentsUrl()
        val sessionId = StateManager.getSessionId()
        return !currentCommentsUrl.isNullOrBlank() && sessionId.isNotEmpty()
    }

    override fun loadContent() {
        val currentCommentsUrl: String? = buildCommentsUrl()
        val sessionId = StateManager.getSessionId()

        // hasContent rebuilds the URL a second time; both builds use the same fields, so the
        // result matches currentCommentsUrl.
        if (hasContent()) {
            val cookieManager = CookieManager.getInstance()
            // The session id is set as a cookie for the page's URL and is also passed to
            // NetworkUtil.getHeaders for the request headers.
            cookieManager.setCookie(currentCommentsUrl, "_sca_session_id=$sessionId")

            webView?.loadUrl(
                currentCommentsUrl ?: "",
                NetworkUtil.getHeaders(this, sessionId)
            )
        } else {
            Timber.d(
                "Empty param, finishing, " +
                    "commentUrl: %s, sessionId is empty: %s",
                currentCommentsUrl,
                TextUtils.isEmpty(sessionId).toString()
            )
            // Without a URL or a session id there is nothing to show, so the screen closes.
            finish()
        }

        // set text styles on the toolbar title and subtitle.
        toolbar.setSubtitleTextAppearance(this@CommentsWebViewActivity, R.style.WebViewToolbarSubtitleTextAppearance)
        // The toolbar styles are applied in both branches, including just after finish().
        toolbar.setTitleTextAppearance(this@CommentsWebViewActivity, R.style.WebViewToolbarTextAppearance)
    }

    override fun configureWebView() {
        super.configureWebView()

        // compatibility mode for mixed (http and https) content.
        webView?.settings?.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
    }

    private fun buildCommentsUrl(): String? {
        // A null or blank feedItemId returns null, which makes hasContent false and loadContent
        // finish.
        val itemId = feedItemId.takeUnless { it.isNullOrBlank() } ?: return null
        val urlBuilder = StringBuilder()

        if (commentsUrl.isNullOrBlank()) {
            // Example with feedItemId 42 and root R:
            // R/auth/webview?redirect_to=/webview/contents/42/comments.
            urlBuilder
                .append(
                    mCacheManager
                        .programDataCacheManager
                        .rootUrl
                )
                .append("/")
                .append("auth")
                .append("/")
                .append("webview")
                .append("?redirect_to=")
                .append("/")
                .append("webview")
                .append("/")
                .append("contents")
                .append("/").append(itemId)
                .append("/")
                .append("comments")
        } else {
            // The deep-link path already starts with "/", so it follows "contents" directly;
            // /42/comments gives the same URL as the default path.
            urlBuilder
                .append(
                    mCacheManager
                        .programDataCacheManager
                        .rootUrl
                )
                .append("/")
                .append("auth")
                .append("/")
                .append("webview")
                .append("?redirect_to=")
                .append("/")
                .append("webview")
                .append("/")
                .append("contents").append(commentsUrl)
        }

        // Only non-null values are added. The channel id must also be non-blank, and the channel
        // name is added only when the cache returns one.
        val commentsParams: MutableMap<String, String?> = HashMap()
        profileId?.run { commentsParams["location_data[profile_id]"] = this }
        location?.run { commentsParams["location_data[location]"] = this }
        channelId.takeUnless { it.isNullOrBlank() }
            ?.run {
                commentsParams["location_data[content_channel_id]"] = this
                mCacheManager.getChannelName(this)?.run {
                    commentsParams["location_data[content_channel_name]"] = this
                }
            }

        // WebUtils.addQueryParams attaches the location parameters to the built URL.
        return WebUtils.addQueryParams(urlBuilder.toString(), commentsParams)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home runs close() first, which schedules the refresh and sets the transition, and then
        // finishes.
        return if (item.itemId == android.R.id.home) {
            close()
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * feedId and parsedPosition are not stored here. parsedPosition is parsed again from the saved
     * position on recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("is_deep_link_flag", isDeepLinkFlag)
        outState.putString("feed_item_id", feedItemId)
        outState.putString("channel_id", channelId)
        outState.putString("position", position)
        outState.putString("profile_id", profileId)
        outState.putString("location", location)
        outState.putString("comments_url", commentsUrl)
        super.onSaveInstanceState(outState)
    }
}
