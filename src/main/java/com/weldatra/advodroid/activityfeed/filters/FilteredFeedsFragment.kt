/*
 * A Compose-based fragment shows a feed list chosen either by a common feed filter or by a
 * deep-linked channel. The companion factories write the feed type and ids into the arguments, and
 * getFeedType picks its source from that type. The fragment is registered on EventBus only while
 * its view exists, so refresh and answer-submission events reach it between onViewCreated and
 * onDestroyView. Guests also see a button that opens login and records the tap.
 */
package com.weldatra.advodroid.activityfeed.filters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.MainThread
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.weldatra.advodroid.ApplicationConstants
import com.weldatra.advodroid.R
import com.weldatra.advodroid.analytics.BehaviorAnalytics
import com.weldatra.advodroid.api.model.FeedFilter
import com.weldatra.advodroid.events.SubmitAnswerEvent
import com.weldatra.advodroid.events.UpdateFeedEvent
import com.weldatra.advodroid.explore.ComposableMultiStateView
import com.weldatra.advodroid.login.authentication.LoginActivity
import com.weldatra.advodroid.userprofile.SessionManager
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.update
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@AndroidEntryPoint
class FilteredFeedsFragment : Hilt_FilteredFeedsFragment() {

    /**
     * For COMMON feeds the result is the filter's type, and for any other type it is feedItem; a
     * null filter, null filter type or null feedItem yields an empty string.
     */
    override fun getFeedType(): String {
        var type = ""
        when (feedType) {
            ApplicationConstants.FeedType.COMMON -> {
                feedFilter?.let {
                    type = it.type ?: ""
                }
            }
            else -> {
                feedItem?.let { channel ->
                    type = channel
                }
            }
        }
        return type
    }

    @Composable
    private fun renderContent() {
        // The interop connection lets this Compose content join nested scrolling with the View
        // hierarchy that hosts the ComposeView.
        Surface(modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection())) {
            renderJoinNowContent()
        }
    }

    @Composable
    private fun renderJoinNowContent() {
        Box {
            renderHeader()

            // The guest check runs on each composition, so the button appears only while the
            // session is a guest.
            if (SessionManager.isGuest(requireActivity())) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(colorResource(id = R.color.grey_1))
                ) {
                    Button(
                        onClick = remember(this@FilteredFeedsFragment) { { launchLoginAndTrackJoin(this@FilteredFeedsFragment) } },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(dimensionResource(id = R.dimen.medium_padding)),
                        shape = RectangleShape,
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = colorResource(id = R.color.user_profile_see_all)
                        )
                    ) {

                    }
                }
            }
        }
    }

    private fun launchLoginAndTrackJoin(fragment: FilteredFeedsFragment) {
        // Login opens first, and the tap is then logged under a fixed event name.
        fragment.startActivity(LoginActivity.createIntent(fragment.requireActivity()))
        BehaviorAnalytics.trackEvent("ADV:JoinNow:tap")
    }

    @Subscribe
    fun onEvent(event: UpdateFeedEvent) {
        // The indicator is hidden only for an update shown without a refresh request:
        // refreshFeed=false with showUpdate=true stops it, while refreshFeed=true leaves it
        // running.
        if (!event.refreshFeed && event.showUpdate) {
            setRefreshing(false)
        }
    }



    @Subscribe
    @MainThread
    fun onEvent(submitAnswerEvent: SubmitAnswerEvent) {
        // Only failed submissions are pushed into the submit state flow, replacing its current
        // value; other statuses are ignored here.
        if (submitAnswerEvent.status == ApplicationConstants.Status.FAILURE) {
            submitStateFlow().update {
                submitAnswerEvent
            }
        }
    }

    companion object {
        /**
         * The bundle is attached as given, so a null bundle leaves the fragment with no arguments.
         */
        fun newInstance(bundle: Bundle?) = FilteredFeedsFragment().apply {
            arguments = bundle
        }

        @JvmStatic
        fun newDeepLinkInstance(
            channelId: String?,
            feedId: String?
        ): FilteredFeedsFragment {
            // Null channel or feed ids are stored as null values under their keys, and the feed
            // type is fixed to DEEP_LINK.
            val args = Bundle()
            args.putString(
                "feed_item",
                channelId
            )
            args.putString(
                "feed_card",
                feedId
            )
            args.putSerializable(
                "feed_type",
                ApplicationConstants.FeedType.DEEP_LINK
            )
            val feedsFragment = FilteredFeedsFragment()
            feedsFragment.arguments = args
            return feedsFragment
        }

        @JvmStatic
        fun newCommonFeedInstance(
            filter: FeedFilter?,
            profileId: String?,
            channelId: String?
        ): FilteredFeedsFragment {
            val args = Bundle()
            // The key is the FeedFilter class's simple name, so the same key must be used when
            // reading the filter back.
            args.putParcelable(
                FeedFilter::class.java.simpleName,
                filter
            )
            args.putString(
                "profile_id",
                profileId
            )
            args.putString(
                "channel_id",
                channelId
            )
            args.putSerializable(
                "feed_type",
                ApplicationConstants.FeedType.COMMON
            )
            val feedsFragment = FilteredFeedsFragment()
            feedsFragment.arguments = args
            return feedsFragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The whole view is a ComposeView, so the inflater and container go unused.
        return ComposeView(requireContext()).apply {
            setContent {
                renderContent()
            }
        }
    }

    override fun onDestroyView() {
        // Unregistering here pairs with registering in onViewCreated, so a recreated view does not
        // register the same subscriber twice.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
    }

    /**
     * Called when the list's tab is chosen: a list whose last fetch failed or came back empty is
     * fetched again.
     */
    fun updateRefreshState() {
        // The current view state is read once, and only an error or empty state triggers a
        // refresh; loaded content is left as it is.
        val state = viewModel.viewState.value
        if (state == ComposableMultiStateView.ViewState.VIEW_STATE_ERROR || state == ComposableMultiStateView.ViewState.VIEW_STATE_EMPTY) {
            setRefreshing(true)
            viewModel.refresh()
        }
    }

    fun onRefreshRequested(filtersChanged: Boolean) {
        // The indicator is always cleared, and the list jumps to the top only when the filters are
        // unchanged and it has items; changed filters skip the scroll.
        setRefreshing(false)
        if (!filtersChanged) {
            if (feedAdapter.itemCount > 0) {
                scrollToPosition(0)
            }
        }
    }
}
