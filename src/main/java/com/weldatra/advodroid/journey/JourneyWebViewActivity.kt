/*
 * Shows a web page for a journey message opened through a deep link carrying a message id.
 * onCreate reads the message_id and tok extras, asks JourneyViewModel to fetch the details, and
 * collects its uiState while the activity is started. A success state stores the url and feed and
 * loads the page with a session cookie and request headers; an error state shows the message and
 * closes the screen. When the feed asks for acknowledgement, a Compose action bar is shown whose
 * acknowledge click goes through ActionBottomBarClickHandler. When this activity is the task root,
 * back and up navigation open MainActivity.
 */
package com.weldatra.advodroid.journey

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelProvider
import com.airbnb.deeplinkdispatch.DeepLink
import com.weldatra.advodroid.R
import com.weldatra.advodroid.activity.MainActivity
import com.weldatra.advodroid.activityfeed.ui.ActionBottomBarClickHandler
import com.weldatra.advodroid.activityfeed.ui.ContentActionBar
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.databinding.JourneyWebViewModel
import com.weldatra.advodroid.events.AssistantEvent
import com.weldatra.advodroid.note.ContentActionViewModel
import com.weldatra.advodroid.util.network.NetworkUtil
import com.weldatra.advodroid.util.ui.SnackBarUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * The {message_id} placeholder uses the same name that onCreate reads back as an intent extra.
 */
@DeepLink("exampleapp://journeywebview/?msgid={message_id}")
@AndroidEntryPoint
class JourneyWebViewActivity : Hilt_JourneyWebViewActivity() {

    private var messageId: String? = null
    /**
     * url and feed hold the last values passed to onSuccess, so repeated uiState emissions can be
     * compared against them.
     */
    private var url: String? = null
    private var feed: Feed? = null
    private var binding: JourneyWebViewModel? = null
    private lateinit var mJourneyViewModel: JourneyViewModel
    private lateinit var mContentActionViewModel: ContentActionViewModel

    override fun getLayoutResId(): Int = 1100
    override fun getWebViewId(): Int {
        return R.id.journeyWebView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is inflated through data binding before super.onCreate runs, and binding
        // stays null until this line.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_journey_webview)
        super.onCreate(savedInstanceState)
        mJourneyViewModel = ViewModelProvider(this)[JourneyViewModel::class.java]
        val intent: Intent = getIntent()
        messageId = intent.getStringExtra("message_id")
        // With no message_id extra, nothing is fetched or observed, and the screen keeps its empty
        // layout.
        messageId
            ?.let {
                mJourneyViewModel.fetchMessageIdDetails(
                    it,
                    intent.getStringExtra("tok")
                )
                observeJourneyViewModel()
            }
        Timber.d("##### JourneyWebViewActivity MessageId $messageId")
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    private fun observeJourneyViewModel() {
        lifecycleScope.launch {
            // Collection is cancelled when the activity stops and restarts on each return to
            // STARTED, so the current state is delivered again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                mJourneyViewModel.uiState.collect { state ->
                    when (state.journeyState) {
                        JourneyState.LOADING -> {
                        }

                        JourneyState.ERROR -> {
                            onFailure(state.error)
                        }

                        JourneyState.SUCCESS -> {
                            // For example, after returning from the background, the same url and
                            // feed arrive again and nothing reloads; a new feed with the same url
                            // still reloads.
                            if (state.journeysUrl != url || state.feed != feed) {
                                onSuccess(state.journeysUrl, state.feed)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun hasSessionId(): Boolean {
        // The result is false for a null or blank id, such as "  ", and true otherwise.
        sessionId?.let {
            return it.isNotBlank()
        } ?: return false
    }

    override fun loadWebView() {
        // A null or blank url loads nothing, so the fallback to an empty string below only
        // satisfies the nullable type.
        if (!url.isNullOrBlank()) {
            // The cookie is set before loadUrl, so the first request already carries the session
            // id along with the headers.
            CookieManager.getInstance().setCookie(url, "_sca_session_id=" + sessionId)

            webView?.loadUrl(
                url ?: "",
                NetworkUtil.getRequestHeaders(this, sessionId)
            )
            // This is the only place the field is assigned, and only after a non-blank url, which
            // is why onSuccess checks isInitialized first.
            mContentActionViewModel =
                ViewModelProvider(this)[ContentActionViewModel::class.java]
            val actionBottomBarClickHandler = ActionBottomBarClickHandler(
                this,
                null,
                null,
                null,
                actionDelegate
            )
            // Without acknowledgement the container's visibility is left unchanged.
            if (feed?.showAcknowledgeButton() == true) {
                binding?.contentActionBar?.setContent {
                    // remember keeps one lambda across recompositions while its keys stay the
                    // same, and the lambda reads the current feed when clicked.
                    val onUnAcknowledgeCallback = remember(this, actionBottomBarClickHandler) {
                        {
                            actionBottomBarClickHandler.acknowledgeContent(feed)
                        }
                    }
                    // Only the acknowledgement callback does anything; every other action is a
                    // no-op here.
                    ContentActionBar(
                        contentActionViewModel = mContentActionViewModel,
                        modifier = Modifier.padding(bottom = dimensionResource(R.dimen.mini_padding)),
                        onLikeClicked = { isLiked, _ -> },
                        onShareClicked = {},
                        onCommentClick = {},
                        onBookmarkClicked = {},
                        onMoreOptionsClicked = {},
                        onLikeCountClicked = {},
                        onAcknowledgementClicked = onUnAcknowledgeCallback
                    )
                }
                binding?.actionBarContainer?.visibility = View.VISIBLE
            }
        }
    }

    override fun allowBackPress(): Boolean {
        // If webView is null, the comparison is false, so control falls through to
        // super.allowBackPress.
        if (isTaskRoot && webView?.canGoBack() == false) {
            startActivity(
                Intent(
                    this@JourneyWebViewActivity,
                    MainActivity::class.java
                )
            )
            finish()
            return true
        }
        return super.allowBackPress()
    }

    private fun onSuccess(url: String?, feed: Feed?) {
        Timber.d("##### JourneyWebViewActivity Success $url")
        // The url is stored even when feed is null, but the page loads only when a feed is
        // present.
        this.url = url
        feed?.let {
            this.feed = it
            // On the first success, loadWebView creates mContentActionViewModel, so the updateFeed
            // call below also runs that time.
            loadWebView()
            if (::mContentActionViewModel.isInitialized) {
                mContentActionViewModel.updateFeed(it, false)
            }
        }
    }

    private fun onFailure(error: String?) {
        Timber.d("##### JourneyWebViewActivity Failure $error")
        error?.let { SnackBarUtils.showMessage(it) }
        // The activity closes even when error is null and no message is shown.
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AssistantEvent<Boolean>) {
        if (event.eventType == AssistantEvent.EventType.TODO && !event.data) {
            SnackBarUtils.showMessageRes(R.string.api_404_error)
            mContentActionViewModel.resetFeedState(feed)
        }
    }

    override fun onPause() {
        // Unregistering happens on each pause, before the superclass handles it.
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // As the task root, up opens MainActivity and finishes, then falls to return false;
            // otherwise the superclass handles it.
            if (isTaskRoot) {
                startActivity(
                    Intent(
                        this@JourneyWebViewActivity,
                        MainActivity::class.java
                    )
                )
                finish()
            } else {
                return super.onOptionsItemSelected(item)
            }
        }
        return false
    }
}
