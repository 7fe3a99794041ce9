/*
 * Shows the list of likes for one content item as Compose UI hosted in a ComposeView. onCreate
 * passes the saved state (or the arguments) to feedItemType, then creates the ViewModel and
 * initializes it with the page size, mContentId, mFeedId and an optional expanded reaction id.
 * While the fragment is started it collects the ViewModel's error flow. The loaded state adds
 * pull-to-refresh, a bottom spinner while paging, and callbacks for opening a profile and
 * filtering. A pull gesture and the retry snackbar both end in the ViewModel's refresh.
 */
package com.weldatra.advodroid.contentlists.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Surface
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.weldatra.advodroid.R
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.activityfeed.ui.ContentLoadingIndicator
import com.weldatra.advodroid.analytics.tracking.CommonTrackingUtil
import com.weldatra.advodroid.analytics.tracking.FeedTrackEvent
import com.weldatra.advodroid.api.base.ApiErrorResponse
import com.weldatra.advodroid.contentlists.LikesListLayout
import com.weldatra.advodroid.contentlists.LikesListViewModel
import com.weldatra.advodroid.contentlists.cards.datamodels.ReactionLikeCardDataModel
import com.weldatra.advodroid.explore.ComposableMultiStateView
import com.weldatra.advodroid.userprofile.UserProfileActivity
import com.weldatra.advodroid.util.EventQueue
import com.weldatra.advodroid.util.ui.SnackBarUtils
import dagger.hilt.android.AndroidEntryPoint
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LikesListFragment : Hilt_LikesListFragment() {

    private lateinit var mViewModel: LikesListViewModel
    /**
     * Read only from the arguments under "expanded_reaction_id", never from saved state; null when
     * the key is absent.
     */
    private var expandedReactionId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over the arguments, so after recreation the restored bundle is used.
        // This call comes before initialize, which reads mContentId and mFeedId.
        feedItemType((savedInstanceState ?: arguments))
        expandedReactionId = arguments?.getString("expanded_reaction_id")
        // ViewModelProvider(this) scopes the ViewModel to this fragment, so it outlives
        // configuration changes. initialize is still called on every onCreate.
        mViewModel = ViewModelProvider(this)[LikesListViewModel::class.java]
        val pageSize = resources.getInteger(R.integer.feed_per_page_size)
        mViewModel.initialize(pageSize, mContentId, mFeedId, expandedReactionId)
        // repeatOnLifecycle cancels the collection when the fragment drops below STARTED and
        // restarts it on the next start. A null error is skipped.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                mViewModel.errorState.collectLatest { error ->
                    error?.let {
                        handleResponseError(it)
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                Surface(
                    modifier = Modifier
                        .nestedScroll(rememberNestedScrollInteropConnection()) // lets the hosting view take part in nested scrolling
                ) {
                    RenderContent()
                }
            }
        }
    }

    private fun handleResponseError(error: ApiErrorResponse) {
        // Only codes 1000 and 1001 get a retry snackbar; other errors are ignored here.
        if (error.code == 1000 || error.code == 1001) {
            // The activity is handed over in a WeakReference. The retry action reuses the same
            // refresh path as a pull gesture.
            SnackBarUtils.showRetrySnackBar(WeakReference(requireActivity())) { reloadLikes() }
        }
    }

    private fun reloadLikes() {
        mViewModel.refresh()
    }

    override fun isToolbarEnabled(): Boolean {
        return false
    }

    @Composable
    private fun RenderContent() {
        val uiState = mViewModel.uiState.collectAsState()
        // uiState picks what to draw. The first lambda draws the refreshable list; the other three
        // singletons are passed on unchanged.
        ComposableMultiStateView(
            uiState,
            { RenderPullRefreshContent(uiState) },
            ComposableSingletonsLikesListFragmentKt1.lambda1,
            ComposableSingletonsLikesListFragmentKt2.lambda2,
            ComposableSingletonsLikesListFragmentKt3.lambda3
        ).Render()
    }

    @Composable
    private fun RenderPullRefreshContent(uiState: State<LikesListViewModel.LikesListUiState>) {
        // Local mirror of the refreshing flag. remember keeps it across recompositions, and the
        // indicator and the pull state both read it.
        val swipeRefreshState = remember {
            mutableStateOf(false)
        }
        // Built from the mirror's current value. A pull gesture calls onPullRefresh.
        val pullRefreshState = rememberPullRefreshState(
            swipeRefreshState.getStateValue(),
            ::onPullRefresh
        )
        val isRefreshing = uiState.value.isRefreshing
        // keep the indicator in step with the refreshing flag of the ui state
        LaunchedEffect(isRefreshing) {
            swipeRefreshState.updateFlag(uiState.value.isRefreshing)
        }
        Box(
            Modifier
                .pullRefresh(pullRefreshState)
        ) {
            // openUserProfile and onFilterChanged are passed as function references and run on
            // taps and filter changes inside the list.
            LikesListLayout(
                uiState,
                ::openUserProfile,
                ::onFilterChanged
            )
            // The bottom spinner shows only while listState is PAGINATING, drawn over the list.
            if (uiState.value.listState == LikesListViewModel.ListState.PAGINATING) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .align(Alignment.BottomCenter),
                    contentAlignment = Alignment.Center
                ) {
                    ContentLoadingIndicator()
                }
            }
            // Drawn last in the Box, so it sits on top of the list at the top centre.
            PullRefreshIndicator(
                refreshing = swipeRefreshState.getStateValue(),
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter),
                contentColor = colorResource(id = R.color.actionbar_tab_text)
            )
        }
    }


    private fun onPullRefresh() {
        mViewModel.refresh()
    }

    private fun MutableState<Boolean>.updateFlag(isRefreshing: Boolean) {
        this.value = isRefreshing
    }

    private fun MutableState<Boolean>.getStateValue(): Boolean {
        return this.value
    }

    private fun openUserProfile(userModel: ReactionLikeCardDataModel) {
        // The tap is acted on only when EventQueue.instance.shouldFire returns true for eventTap;
        // otherwise nothing happens.
        if (EventQueue.instance.shouldFire(EventQueue.eventTap)) {
            val intent = UserProfileActivity.createIntent(WeldaTraApplication.instance, userModel.userId);
            // The intent is started from the application context, not an activity, and Android
            // needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // The event carries the tapped user's id, feed item id and list position, plus this
            // fragment's content id. It is tracked after the activity starts.
            val event = FeedTrackEvent(null, null, userModel.userId)
            event.setFeedItemId(userModel.feedItemId)
            event.setContentId(mContentId)
            event.setPosition(userModel.position)
            WeldaTraApplication.instance.startActivity(intent)
            CommonTrackingUtil.track(event)
        }
    }

    private fun onFilterChanged(query: String?) {
        // The query may be null and goes to the ViewModel as it is.
        mViewModel.applyFilter(query)
    }
}
