/*
 * Shows one cached feed item in a web view, with a Compose action bar for reactions, comments,
 * bookmarking, sharing and approval. onCreate takes the feed id from saved state or the intent and
 * loads the Feed from the feed cache, finishing if it is missing. It then builds the layout and
 * action bar and observes the repository so later changes replace the feed. loadContent chooses
 * what the web view loads, the custom WebViewClient decides which links stay in the page, and
 * onStop reports scroll depth and read time. EventBus handlers reset or refresh the action bar
 * state after assistant actions and cache updates.
 */
package com.weldatra.advodroid.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import com.datadog.android.Datadog
import com.datadog.android.privacy.TrackingConsent
import com.weldatra.advodroid.ApplicationConstants
import com.weldatra.advodroid.DataDogTrackingConsentEnum
import com.weldatra.advodroid.R
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.activityfeed.ui.ActionBottomBarClickHandler
import com.weldatra.advodroid.activityfeed.ui.ContentActionBar
import com.weldatra.advodroid.analytics.tracking.CommonTrackingUtil
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.api.model.iaction.Action
import com.weldatra.advodroid.api.model.iaction.Navigation
import com.weldatra.advodroid.assistant.IActionNavigator
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.customviews.NestedWebView
import com.weldatra.advodroid.databinding.FeedWebViewViewModel
import com.weldatra.advodroid.datarepository.feeds.FeedDataRepository
import com.weldatra.advodroid.events.AssistantEvent
import com.weldatra.advodroid.events.UpdateFeedItemEvent
import com.weldatra.advodroid.note.ContentActionViewModel
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.submitcontent.SubmitContentType
import com.weldatra.advodroid.util.Cache
import com.weldatra.advodroid.util.Util
import com.weldatra.advodroid.util.network.NetworkUtil
import com.weldatra.advodroid.util.network.WebUtils
import com.weldatra.advodroid.util.ui.SnackBarUtils

import javax.inject.Inject

import kotlin.math.roundToInt

import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

/**
 * webView, toolbar, disposables, getSessionToken and loadUrlWithSession are used here without
 * being declared in this class, so they come from WebViewActivity.
 */
class FeedWebViewActivity : WebViewActivity() {
    private var feed: Feed? = null
    private var feedId: String? = null
    private var channelId: String? = null
    private var profileId: String? = null
    private var location: String? = null
    /**
     * loadContent sets this flag, and the onResume that follows the first load sees it and skips
     * the welcome-video reload. onResume then clears it, so every later resume reloads that HTML.
     */
    private var skipNextResumeReload = false
    private var isDarkTheme = false
    /**
     * Holds the URL last handed to the web view. logWebError uses its path to drop errors from
     * other resources.
     */
    private var currentUrl: String? = null

    companion object {
        @JvmStatic
        fun createIntent(
                context: Context?,
                feedId: String?,
                channelId: String?,
                profileId: String?,
                position: String?,
                location: String?,
                extraHtml: String?,
                extraTitle: String?,
                extraUrl: String?
        ): Intent {
            // These extra keys must match the ones onCreate reads back.
            val intent = Intent(context, FeedWebViewActivity::class.java)
            intent.putExtra("feed_id", feedId)
            intent.putExtra("channel_id", channelId)
            intent.putExtra("profile_id", profileId)
            intent.putExtra("location", location)
            intent.putExtra("extra_html", extraHtml)
            intent.putExtra("extra_title", extraTitle)
            intent.putExtra("extra_url", extraUrl)
            intent.putExtra("position", position)
            return intent
        }
    }

    @Inject lateinit var feedRepository: FeedDataRepository
    @Inject lateinit var cacheManager: CacheManager

    private var viewModel: FeedWebViewViewModel? = null
    /**
     * When true, onStop calls Util.onMediaContentStopped to pair with the onMediaContentLoaded
     * call made in loadContent.
     */
    private var contentLoaded = false
    private var startTimeMillis = 0L
    /**
     * scrollCount and maxScrollY are filled by the article scroll callback and read only in onStop
     * for tracking.
     */
    private var scrollCount = 0
    private var maxScrollY = 0
    /**
     * Holds the fullscreen view from showCustomView so that hideCustomView can remove that same
     * view.
     */
    private var customView: View? = null
    private lateinit var contentActionViewModel: ContentActionViewModel

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to run first, because feedRepository and cacheManager are used later in
        // onCreate and by the web client.
        WeldaTraApplication.getInjectionComponent().injectFeedWebViewActivity(this)
        // After recreation the saved bundle is used instead of the intent, so values saved by
        // onSaveInstanceState win.
        feedId = if (savedInstanceState == null) intent.getStringExtra("feed_id") else savedInstanceState.getString("feed_id")
        // With no cached feed there is nothing to show. The activity finishes before any layout or
        // action bar is built.
        if (!loadFeedFromCache()) {
            finish()
            // super.onCreate must still be called when finishing early.
            super.onCreate(savedInstanceState)
            return
        }
        channelId = if (savedInstanceState == null) intent.getStringExtra("channel_id") else savedInstanceState.getString("channel_id")
        profileId = if (savedInstanceState == null) intent.getStringExtra("profile_id") else savedInstanceState.getString("profile_id")
        location = if (savedInstanceState == null) intent.getStringExtra("location") else savedInstanceState.getString("location")
        isDarkTheme =
                if (savedInstanceState != null) {
                    savedInstanceState.getBoolean("is_dark", false)
                } else {
                    intent.getBooleanExtra("is_dark", false)
                }

        // The binding sets the content view before super.onCreate runs, so the layout exists when
        // the base class sets itself up.
        viewModel = DataBindingUtil.setContentView<FeedWebViewViewModel>(this, R.layout.activity_feed_webview)
        super.onCreate(savedInstanceState)
        contentActionViewModel = ViewModelProvider(this)[ContentActionViewModel::class.java]
        // The click handler gets the activity's disposables, so work it starts is tied to this
        // activity.
        val handler = ActionBottomBarClickHandler(this, profileId, channelId, location, disposables)
        // A welcome video gets no action bar, no dark styling and no live feed updates.
        if (!isWelcomeVideo(feed?.internalContent)) {
            // The first update marks an action as pending, before any refreshed feed arrives.
            updateContentActions(true)

            viewModel?.containerComposeAction?.setContent {
                ContentActionBar(
                    contentActionViewModel = contentActionViewModel,
                    modifier = Modifier.padding(bottom = dimensionResource(com.weldatra.advodroid.R.dimen.mini_padding)),
                    onLikeClicked = { isLiked, reaction -> handler.toggleLike(isLiked, feed!!, -1, reaction) },
                    onLikeCountClicked = { handler.openLikesList(feed!!, this@FeedWebViewActivity) },
                    onApproved = { handler.approveContent(feed!!) },
                    onRejected = { handler.rejectContent(feed!!) },
                    onAcknowledgementClicked = { handler.acknowledgeContent(feed!!) },
                    onCommentClick = { handler.openComments(this@FeedWebViewActivity, feed!!, -1) },
                    primaryColor = if (isDarkTheme) Color.White else Color.Black,
                    onBookmarkClicked = { handler.toggleBookmark(feed!!, -1) },
                    onShareClicked = { handler.shareFeed(feed!!, this@FeedWebViewActivity, -1) },
                    onMoreOptionsClicked = { handler.startShareIntent(feed!!, ApplicationConstants.BottomSheetDialogType.OVERFLOW_MENU, this@FeedWebViewActivity, "-1") }
                )
            }

            if(isDarkTheme) {
                viewModel?.container?.setBackgroundColor(android.graphics.Color.BLACK)
                viewModel?.splashImage?.setBackgroundColor(android.graphics.Color.BLACK)
                viewModel?.appBarLayout?.setBackgroundColor(android.graphics.Color.BLACK)
                viewModel?.containerComposeAction?.setBackgroundColor(android.graphics.Color.BLACK)
                toolbar.setBackgroundColor(android.graphics.Color.BLACK)
                // mutate gives this toolbar its own drawable state, so the white tint does not
                // change other users of the same icon.
                val icon = toolbar.navigationIcon?.mutate()
                if(icon != null) {
                    icon.setTint(android.graphics.Color.WHITE)
                    toolbar.navigationIcon = icon
                }
            }
            // Each non-null emission for this database key replaces the feed through applyFeed.
            // Null emissions are ignored.
            feed?.databaseKey?.let {
                val feedLiveData = feedRepository.getFeedLiveData(it)
                feedLiveData.observe(this) { refreshedFeed ->
                    if (null != refreshedFeed) {
                        applyFeed(refreshedFeed)
                    }
                }
            }
        }
        // Read time in onStop is measured from this point, not from when the page finished
        // loading.
        startTimeMillis = System.currentTimeMillis()
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("feed_id", feedId)
        outState.putString("channel_id", channelId)
        outState.putString("profile_id", profileId)
        outState.putString("location", location)
        outState.putBoolean("is_dark", isDarkTheme)
        super.onSaveInstanceState(outState)
    }

    /**
     * A blank id or a cache miss shows the 404 snackbar and returns false, and callers then
     * finish. The local cacheManager here is the feed cache from Cache, not the injected field.
     */
    private fun loadFeedFromCache(): Boolean {
        if (feedId.isNullOrBlank()) {
            SnackBarUtils.showError(R.string.api_404_error)
            return false
        } else {
            val cacheManager = Cache.getInstance().getFeedCache()
            if (cacheManager.get(feedId!!) != null) {
                feed = cacheManager.get(feedId!!) as Feed
                return true
            }
            SnackBarUtils.showError(R.string.api_404_error)
            return false
        }
    }

    override fun getLayoutResId() : Int {
        return 1100
    }

    /**
     * If the feed is still null, the cache is tried once more. A miss finishes the activity and
     * reports no content.
     */
    override fun hasContent(): Boolean {
        if (null == feed && !loadFeedFromCache()) {
            finish()
            return false
        }
        return true
    }

    /**
     * A welcome video is shown in the specialWebView, and all other feeds use the base web view.
     * When the feed cannot be loaded, the activity finishes but still returns the base id.
     */
    override fun getWebViewId(): Int {
        if (null == feed) {
            if (!loadFeedFromCache()) {
                finish()
                return super.getWebViewId()
            }
        }
        return if (isWelcomeVideo(feed!!.internalContent)) {
            R.id.specialWebView
        } else {
            super.getWebViewId()
        }
    }

    override fun getCloseIconRes(): Int {
        return R.drawable.close
    }

    override fun loadContent() {
        if (null == feed) {
            if (!loadFeedFromCache()) {
                finish()
                return
            }
        }
        // Set before loading so the onResume that follows does not load the welcome HTML a second
        // time.
        skipNextResumeReload = true
        contentLoaded = false
        // A blank linkUrl falls back to backgroundImageUrl, while a null linkUrl stays null. For
        // example, "" gives the background image URL and null gives null.
        val linkUrl = feed!!.linkUrl?.ifBlank { feed!!.backgroundImageUrl }
        // There are three cases in order: welcome-video HTML, video content, and anything else,
        // which is internal content or the link.
        if (isWelcomeVideo(feed!!.internalContent)) {
            Util.onMediaContentLoaded()
            contentLoaded = true
            viewModel?.splashImage?.visibility = View.GONE
            viewModel?.specialWebView?.visibility = View.VISIBLE
            currentUrl = linkUrl
            webView?.loadData(feed!!.internalContent, "text/html", "utf-8")
        } else if ("content_video".equals(feed!!.type) && !feed!!.internalContentUrl.isNullOrBlank()) {
            val attributes = feed!!.attributes
            // Vimeo is loaded by its link URL, Kaltura by the attribute URL, and any other source
            // by its embed HTML. If embed_html is null, nothing loads, but currentUrl is still
            // set.
            if (attributes?.video?.source_type.equals("vimeo", ignoreCase = true) && !linkUrl.isNullOrBlank()) {
                // vimeo
                currentUrl = linkUrl
                webView?.loadUrl(linkUrl, NetworkUtil.getDefaultHeaders(this))
            } else if (StringUtils.equalsIgnoreCase(feed!!.attributes?.video?.source_type, "kaltura")) {
                // Kaltura embed
                feed!!.attributes?.video?.url?.let {
                    currentUrl = it
                    webView?.loadUrl(it, NetworkUtil.getDefaultHeaders(this))
                }
            } else {
                // embedded player HTML
                currentUrl = linkUrl
                feed!!.attributes?.video?.embed_html?.let { videoContent ->
                    webView?.loadData(videoContent, "text/html", "utf-8")
                }
            }
            // A video counts as loaded as soon as its source is chosen, whether or not a load was
            // issued.
            contentLoaded = true
            Util.onMediaContentLoaded()
        } else {
            val internalContentUrl = feed!!.internalContentUrl
            // Internal content needs both a content URL and a session token. Its embedded form is
            // then loaded with auth headers. If getEmbeddedUrl returns null, nothing loads and the
            // activity stays open.
            if (!internalContentUrl.isNullOrBlank() && !getSessionToken().isNullOrBlank()) {
                val noParamsUrl = WebUtils.getEmbeddedUrl(feed!!.internalContentUrl)
                if (noParamsUrl != null) {
                    currentUrl = noParamsUrl
                    webView?.loadUrl(noParamsUrl, NetworkUtil.getAuthHeaders(this, getSessionToken()))
                }
            } else {
                // Without internal content, the link URL is the only source. If that is missing
                // too, the activity closes.
                if (linkUrl.isNullOrBlank()) {
                    finish()
                    return
                } else {
                    currentUrl = linkUrl
                    webView?.loadUrl(linkUrl, NetworkUtil.getDefaultHeaders(this))
                }
            }
        }
        toolbar.setSubtitleTextAppearance(this, R.style.WebViewToolbarSubtitleTextAppearance)
        toolbar.setTitleTextAppearance(
                this,
                if (isDarkTheme) R.style.WebViewToolbarTextAppearanceWhite else R.style.WebViewToolbarTextAppearance
        )
        // Add NestedOverScrollCallback to detect when the nested WebView is scrolled all the way
        // to the bottom, so we can mark it as read.
        if (webView is NestedWebView) {
            // Only articles track scrolling and acknowledge on over-scroll.
            if (feed!!.attributes.contentType == SubmitContentType.ARTICLE) {
                (webView as NestedWebView).setNestedOverScrollCallback(object : NestedWebView.NestedOverScrollCallback {
                    override fun onOverScrollBottom() {
                        // The callback removes itself only once acknowledge is shown and enabled.
                        // Until then, each bottom over-scroll tries again.
                        if (feed!!.showAcknowledgeButton() && feed!!.enableAcknowledgeButton()) {
                            updateContentActions()
                            // Remove callback after we've used it.
                            (webView as NestedWebView).setNestedOverScrollCallback(null)
                        }
                    }

                    override fun onScrollChanged(x: Int, y: Int, oldX: Int, oldY: Int) {
                        // Only mostly vertical moves count. For example, y going from 100 to 130
                        // with x moving 2 counts, while a 5-pixel vertical change does not.
                        if (Math.abs(x - oldX) < 5 && Math.abs(y - oldY) > 10) {
                            // for scrolling up or down
                            scrollCount++
                        }
                        maxScrollY = Math.max(y, maxScrollY)
                    }
                })
            }
            // Only show the button if the feed has that button.
            if (feed!!.showAcknowledgeButton()) {
                viewModel?.contentActionContainer?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The feed must be loaded, because feed is dereferenced here. The type prefix "welcome_video"
     * is compared ignoring case.
     */
    private fun isWelcomeVideo(html: String?): Boolean {
        return !html.isNullOrBlank() && feed!!.type.startsWith("welcome_video", true)
    }

    override fun getScreenTitle(): String {
        val feed = this.feed
        // A null or blank title becomes an empty string, and so does a blank content host below.
        return if (feed?.title.isNullOrBlank()) "" else feed!!.title
    }

    override fun getSubtitle(): String {
        val feed = this.feed
        return if (feed?.contentHost.isNullOrBlank()) "" else feed!!.contentHost
    }

    override fun createWebViewClient(): WebViewClient {
        return object : WebViewClient() {
            /**
             * Returning true stops the web view from loading the URL. Vanity URLs are always
             * stopped here. An auth/webview URL under the program root is reloaded with the
             * session. Any URL that differs from the internal content URL and is outside the
             * program root opens externally. Everything else loads in place.
             */
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                val isVanityUrl = WebUtils.isVanityUrl(this@FeedWebViewActivity, url)
                // Removes everything from the first "?" on, so "host/a?t=1" and "host/a?t=2" both
                // become "host/a" and count as the same page.
                val urlWithoutParams = url.replace("\\?.*$".toRegex(), "")
                val contentUrlWithoutParams = feed!!.internalContentUrl?.replace("\\?.*$".toRegex(), "") ?: ""
                val loadNewPage = StringUtils.equals(urlWithoutParams, contentUrlWithoutParams)
                val programUrl = cacheManager.programDataCacheManager.rootUrl
                if (!isVanityUrl) {
                    if(url.contains(programUrl) && url.contains("auth/webview")){
                        loadUrlWithSession(url)
                        return true
                    }
                    if (!loadNewPage && !url.contains(programUrl)) {
                        val action =
                            Action(
                                "navigation",
                                Navigation(url, "external", ""),
                                null
                            )
                        IActionNavigator.navigate(this@FeedWebViewActivity, action, "")
                        // With no internal content the page was an external link, so after handing
                        // it off the activity closes.
                        if (feed!!.internalContentUrl.isNullOrBlank()) {
                            finish()
                        }
                        return true
                    }
                }
                return isVanityUrl
            }

            /**
             * Errors are only logged. The default handling still runs afterwards.
             */
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                logWebError(request.url, error.description?.toString())
                super.onReceivedError(view, request, error)
            }

            override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
                logWebError(request.url, errorResponse.reasonPhrase)
                super.onReceivedHttpError(view, request, errorResponse)
            }

            /**
             * Only logs the error. The base implementation still decides how the SSL error is
             * handled.
             */
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                logWebError(Uri.parse(error.url), error.toString())
                super.onReceivedSslError(view, handler, error)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // If the nested WebView content is smaller than the container, the user can't scroll
                // to cause OverScrollBottom, so if the user can't scroll, mark it as read.
                if (feed!!.enableAcknowledgeButton() && webView is NestedWebView) {
                    // Waits 300 ms on the main thread so the page can lay out. If the page then
                    // cannot scroll down, the acknowledge state is updated right away, since an
                    // over-scroll can never happen.
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({
                        if (webView != null && !webView!!.canScrollVertically(10)) {
                            updateContentActions()
                        }
                    }, 300)
                }
            }
        }
    }

    /**
     * The fullscreen view is added to the root container, and the web content and app bar are
     * hidden. hideCustomView undoes each step.
     */
    override fun showCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
        // Show the fullscreen view in place of the page and the app bar.
        view.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        customView = view
        viewModel?.container?.addView(customView)
        viewModel?.webViewContainer?.visibility = View.GONE
        viewModel?.appBarLayout?.visibility = View.GONE
    }

    override fun hideCustomView() {
        viewModel?.webViewContainer?.visibility = View.VISIBLE
        viewModel?.appBarLayout?.visibility = View.VISIBLE
        viewModel?.container?.removeView(customView)

        customView = null
    }

    public override fun onResume() {
        super.onResume()
        // Only welcome videos reload on resume, and only when the skip flag is false, which means
        // not right after loadContent.
        if (!skipNextResumeReload) {
            val html = feed!!.internalContent
            if (!html.isNullOrBlank() && isWelcomeVideo(html)) {
                webView?.loadData(html, "text/html", "utf-8")
            }
        }
        skipNextResumeReload = false
    }

    /**
     * The feed must be loaded. isActionPending is passed through to the view model.
     */
    private fun updateContentActions(isActionPending: Boolean = false) {

        contentActionViewModel.updateFeed(feed!!, isActionPending)
    }

    private fun applyFeed(data: Feed) {
        feed = data
        // Keeps the current pending flag, so a feed refresh does not clear an action that is in
        // flight.
        updateContentActions(contentActionViewModel.uiState.value.isActionPending)
    }

    override fun onStop() {
        if (contentLoaded) {
            Util.onMediaContentStopped()
        }
        if (null != feed) {
            if (feed!!.attributes.contentType == SubmitContentType.ARTICLE) {
                val webView = this.webView
                if (webView != null) {
                    // Converts the page height to pixels. For example, contentHeight 1000, density
                    // 2 and scaleY 1 give 2000.
                    val webViewContentHeight =
                        webView.contentHeight * resources.displayMetrics.density * webView.scaleY
                    // This is the largest scroll offset. With the 2000 above and a view height of
                    // 800, it is 2000 - 800 - 2 = 1198.
                    val pageEnd =
                        webViewContentHeight - webView.height - resources.displayMetrics.density

                    // With maxScrollY 599, this is 599 / 1198 = 0.5, reported as "0-50". Without
                    // scrolling, it is the visible share, 800 / 2000 = 0.4, reported as "0-40".
                    // Values above 1 are capped, so they report "0-100".
                    val percent =
                        if (maxScrollY > 0) {
                            Math.max(webView.scrollY, maxScrollY) / pageEnd
                        } else {
                            webView.height / webViewContentHeight
                        }
                    CommonTrackingUtil.trackScrollDepth(
                        feedId,
                        "0-" + (Math.min(percent, 1.0f) * 100).roundToInt(),
                        scrollCount
                    )
                    // Integer division, so read time is in whole seconds.
                    CommonTrackingUtil.trackReadTime(feedId, (System.currentTimeMillis() - startTimeMillis) / 1000)
                }
            }
        }
        super.onStop()
    }

    override fun onPause() {
        // The subscriber is unregistered every time the activity pauses.
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AssistantEvent<Boolean>) {
        // Reset the state of the action button when the action did not complete.
        if (
            event.type == AssistantEvent.EventType.TODO ||
            event.type == AssistantEvent.EventType.APPROVE_CONTENT ||
            event.type == AssistantEvent.EventType.REJECT_CONTENT
        ) {
            // Only an explicit false value resets the action state. A null or true value leaves it
            // unchanged.
            if (event.value != null && !event.value!!) {
                SnackBarUtils.showError(R.string.api_404_error)
                contentActionViewModel.resetFeedState(feed!!)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpdateFeedItemEvent) {
        // Only successful NOT_CACHED updates trigger a re-read of the feed.
        if (
            event.type == ApplicationConstants.UpdateEventType.NOT_CACHED &&
            event.isSuccessful
        ) {
            // The feed is re-read from the cache by its attributes id. A miss keeps the current
            // feed.
            val refreshedFeed = feed!!.attributes?.id?.let { Cache.getInstance().getFeedCache().get(it) }
            if (refreshedFeed != null) {
                applyFeed(refreshedFeed)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returns true without adding any items.
        return true
    }

    /**
     * An error is logged only if it has text, its path matches currentUrl's path ignoring case,
     * Datadog is initialized and tracking consent is granted. For example, with currentUrl
     * "h/p?a=1", a failing "h/img.png" has path /img.png, so it is not logged.
     */
    private fun logWebError(url: Uri, error: String?) {
        if (error != null) {
            val path = url.path
            if (currentUrl != null &&
                !currentUrl!!.isBlank() &&
                path.equals(Uri.parse(currentUrl).path, true) &&
                Datadog.isInitialized() &&
                TrackingConsent.GRANTED == DataDogTrackingConsentEnum.fromDataDogTrackingConsent(AppStateManager.getDatadogTrackingConsent())
            ) {
                Timber.d(error)
            }
        }
    }
}
