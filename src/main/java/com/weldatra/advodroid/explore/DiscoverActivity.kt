/*
 * Shows a grid of content channels that the user can follow or unfollow, and can be opened through
 * a deep link. onCreate gets DiscoverViewModel, starts its channel observation and renders
 * DiscoverContentLayout from the view model's uiState flow, which picks success, loading, error,
 * empty or guest content. Follow taps go through toggleFollowChannel, which updates the card model
 * on screen and hands the change to the view model; item taps open the channel feed and log
 * analytics. View-model error codes, EventBus connectivity events and feed-refresh events lead to
 * snackbars or a reload through updateLoadingState.
 */
package com.weldatra.advodroid.explore

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.airbnb.deeplinkdispatch.DeepLink
import com.weldatra.advodroid.R
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.analytics.BehaviorAnalytics
import com.weldatra.advodroid.analytics.tracking.CommonTrackingUtil
import com.weldatra.advodroid.activity.MainActivity
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.channeldetails.ChannelFeedActivity
import com.weldatra.advodroid.deeplinking.util.DeeplinkBackstackManagment
import com.weldatra.advodroid.events.ConnectivityChangeEvent
import com.weldatra.advodroid.events.UpdateFeedEvent
import com.weldatra.advodroid.explore.cards.datamodels.ExploreChannelCardModel
import com.weldatra.advodroid.login.authentication.LoginActivity
import com.weldatra.advodroid.userprofile.SessionManager
import com.weldatra.advodroid.util.ui.SnackBarUtils
import com.weldatra.advodroid.api.network.ConnectivityState
import dagger.hilt.android.AndroidEntryPoint
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * A screen that shows all the content channels
 * that user can follow or unfollow.
 */
@DeepLink(Constants.ADVODROID_DISCOVER)
@AndroidEntryPoint
class DiscoverActivity : Hilt_DiscoverActivity() {
    /**
     * Assigned in onCreate before EventBus registration and before setContent; any access earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mViewModel: DiscoverViewModel

    // Dependency Injection
    @Inject
    lateinit var mCacheManager: CacheManager

    /**
     * Reloads only when connectivity becomes CONNECTED; other states are ignored.
     */
    @Subscribe
    fun onEvent(event: ConnectivityChangeEvent) {
        if (event.state == ConnectivityState.CONNECTED) {
            mViewModel.updateLoadingState()
        }
    }

    /**
     * Reloads only when the event asks for a feed refresh.
     */
    @Subscribe
    fun onEvent(event: UpdateFeedEvent) {
        if (event.refreshFeed) {
            mViewModel.updateLoadingState()
        }
    }

    /**
     * Always reports the back press as handled; the back stack is cleared only when this activity
     * is the root of its task, as it can be after a deep link.
     */
    override fun handleBackNavigation(): Boolean {
        if (isTaskRoot) {
            DeeplinkBackstackManagment.clearBackstack(this)
        }
        return true
    }

    @Composable
    fun DiscoverContentLayout(uiState: State<DiscoverUiState>) {
        MotionLayoutWrapper {
            // The same grid state goes to both DiscoveryMotionLayout and DiscoverContentList, so
            // both see one scroll position.
            val state = rememberLazyGridState()
            val context = LocalContext.current

            DiscoveryMotionLayout(
                scrollState = state,
                uiState = uiState,
                scrollableBody = {
                    ComposableMultiStateView(
                        uiState = uiState,
                        successContent = {
                            DiscoverContentList(
                                modifier = Modifier,
                                scrollState = state,
                                uiState = uiState,
                                onFollowClicked = { item, position -> toggleFollowChannel(item, position) },
                                onItemClicked = { item, position ->
                                    context.startActivity(
                                        ChannelFeedActivity.createIntent(
                                            context,
                                            item.contentChannel.id,
                                            StateManager.getProfileId()
                                        )
                                    )
                                    logChannelTap(item)
                                }
                            )
                        },
                        loadingContent = discoverLoadingView,
                        errorContent = discoverErrorView,
                        emptyContent = discoverEmptyView,
                        guestUserContent = {
                            DiscoverEmptyState(
                                icon = R.drawable.channels_empty,
                                title = stringResource(R.string.explore_tab_guest_title),
                                description = if (mCacheManager.featureFlagCacheManager.isChannelsToTopicsEnabled) stringResource(
                                    R.string.explore_tab_guest_description_topic
                                ) else stringResource(R.string.explore_tab_guest_description),
                                buttonText = if (SessionManager.isGuest(this)) stringResource(R.string.join_now) else stringResource(R.string.complete_registration),
                                onButtonClick = {
                                    if (SessionManager.isGuest(this)) {
                                        BehaviorAnalytics.logEvent("ADV:JoinNow:tap")
                                        startActivity(LoginActivity.createIntent(context))
                                    } else {
                                        context.startActivity(MainActivity.newIntentForTab(context, "feed"))
                                    }
                                }
                            )
                        },
                        isRefreshing = false
                    ).Render()
                },
                onBackPressed = { onBackPressed() },
                onRefresh = { this@DiscoverActivity.mViewModel.updateLoadingState() }
            )
        }
    }

    /**
     * Creates a Tap event and sends it to behavior analytics
     * @param exploreModel
     */
    private fun logChannelTap(exploreModel: ExploreChannelCardModel) {
        // When contentChannel is null no event is sent.
        val model = exploreModel.contentChannel
        if (model != null) {
            val eventBuilder = BehaviorAnalytics.builder()
            eventBuilder.put("content_channel_id", exploreModel.contentChannel.id)
            eventBuilder.put("content_channel_name", model.name)
            eventBuilder.put("location", exploreModel.location)
            eventBuilder.put("position", exploreModel.position)
            eventBuilder.put("profile_id", StateManager.getProfileId())
            // The builder is built twice, so both event names carry the same five fields.
            eventBuilder.build().send("ADV:ExploreChannel:tap")
            eventBuilder.build().send("ADV:ChannelTab:load")
        }
    }

    /**
     * Flips the follow flag and sets the card's count from followerCount, one higher on follow and
     * one lower on unfollow: for example, followerCount 10 and not following gives count 11.
     */
    fun toggleFollowChannel(exploreModel: ExploreChannelCardModel, position: Int) {
        val isFollowing = exploreModel.contentChannel.isFollowingChannel
        exploreModel.contentChannel.setFollowingChannel(!isFollowing)
        var count = exploreModel.contentChannel.followerCount
        if (!isFollowing) {
            count++
        } else {
            count--
        }
        exploreModel.count = count

        // Creating a trackEvent
        val trackEvent = mViewModel.createTrackEvent(exploreModel, position.toString())
        val channelId = exploreModel.contentChannel.id
        // The view model gets the new follow state, then the same state is queued as background
        // work together with the track event.
        mViewModel.setFollowing(channelId, !isFollowing)
        mViewModel.enqueueFollowWork(trackEvent, channelId, !isFollowing)
    }

    /**
     * Only 1000, 1001 and 1002 show a snackbar; any other code is ignored. 1001 and 1002 offer a
     * retry that reloads through updateLoadingState.
     */
    private fun handleResultCode(resultCode: Int) {
        when (resultCode) {
            1000 -> SnackBarUtils.showSnackBar(WeakReference(this), true)
            1001,
            1002 -> {
                // Display a Retry snackbar
                SnackBarUtils.showSnackBarWithAction(WeakReference(this), onRetryClicked = { mViewModel.updateLoadingState() })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = ViewModelProvider(this)[DiscoverViewModel::class.java]
        // Channel observation starts before setContent, so the first uiState collected already
        // comes from the view model.
        mViewModel.observeChannels()

        setContent {
            DiscoverContentLayout(uiState = mViewModel.uiState.collectAsState())
        }

        // Configure the system bar appearance
        WindowCompat.getInsetsController(window, window.decorView).setAppearanceLightStatusBars(true)

        // Error codes are collected only while the activity is at least STARTED, so no snackbar is
        // shown while it is in the background; collectLatest drops handling of a code when a newer
        // one arrives.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                mViewModel.errorCode.collectLatest {
                    // Null codes are skipped.
                    it?.let {
                        handleResultCode(it)
                    }
                }
            }
        }

        // Registered only after mViewModel is assigned, because both onEvent handlers use it.
        EventBus.getDefault().register(this)

        // Logged on every onCreate, including when the activity is recreated.
        CommonTrackingUtil.trackEvent("ADV:ExploreTab:load")
    }

    override fun onDestroy() {
        // Unregisters the instance registered in onCreate, so EventBus keeps no reference to a
        // destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object
}
