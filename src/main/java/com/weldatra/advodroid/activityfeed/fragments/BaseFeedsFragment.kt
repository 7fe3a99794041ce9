/*
 * Shows one feed list in Compose, with paging, pull-to-refresh and click handling for each card.
 * onCreate reads the arguments. The composed view then asks cardsFlow once for a paged flow, which
 * loads either a content list or a feed through the fragment's view model and converts each feed
 * item into a card with FeedModelConverter. Refresh state lives in the view model and is mirrored
 * to a parent that handles pull-to-refresh. The click handlers share one disposable container,
 * which onDestroy disposes. Subclasses choose the fetched feed type, the tracked list name and
 * what is drawn around the list.
 */
package com.weldatra.advodroid.activityfeed.fragments

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.flatMap
import com.weldatra.advodroid.ApplicationConstants
import com.weldatra.advodroid.R
import com.weldatra.advodroid.activityfeed.FeedModelConverter
import com.weldatra.advodroid.activityfeed.cards.datamodels.base.BaseCardModel
import com.weldatra.advodroid.activityfeed.filters.PullToRefreshStateHandler
import com.weldatra.advodroid.activityfeed.ui.ActionBottomBarClickHandler
import com.weldatra.advodroid.activityfeed.ui.GetViewForCard
import com.weldatra.advodroid.api.model.FeedFilter
import com.weldatra.advodroid.events.SubmitAnswerEvent
import com.weldatra.advodroid.explore.ComposableMultiStateView
import com.weldatra.advodroid.fragment.BaseFragment
import com.weldatra.advodroid.ui.base.eventhandling.BaseArticleCardClickHandler
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * A feed list screen: the cards of one list (a filter of the home feed, a channel's feed, a
 * content list), pulled to refresh, with taps handled by the card and bottom bar handlers. The
 * arguments say which list: "feed_type", the FeedFilter (stored under its class name), the channel
 * in "feed_item" or "channel_id", and "profile_id".
 */
abstract class BaseFeedsFragment : BaseFragment() {

    /**
     * Scoped to this fragment, so the paged flow and refresh state outlive configuration changes
     * while the fragment lives.
     */
    protected val viewModel: BaseFeedsViewModel by viewModels()

    protected var feedType: ApplicationConstants.FeedType? = null
    protected var feedFilter: FeedFilter? = null
    protected var feedItem: String? = null
    protected var channelId: String? = null
    protected var profileId: String? = null
    protected var contentListType: ApplicationConstants.ContentListType? = null
    private var contentListKey: String? = null

    private val disposables = CompositeDisposable()
    /**
     * Held by the fragment rather than remembered in composition, so scrollToPosition can reach it
     * from outside Compose.
     */
    private val listState = LazyListState()

    /** The cards shown, once the list is composed. */
    lateinit var feedAdapter: LazyPagingItems<BaseCardModel>
        /**
         * Assigned on each composition of the list with the current items; reading it before the
         * first composition throws.
         */
        private set

    /**
     * Cached so later calls reuse one paging stream instead of building a new converter and
     * starting another load.
     */
    private var cards: Flow<PagingData<BaseCardModel>>? = null

    /** The feed type the list is fetched by; the channel (feed item) unless a screen says other. */
    open fun getFeedType(): String = feedItem ?: ""

    /** The name the list's taps are tracked under. */
    open fun getListType(): String = "feed"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments every field stays null, so the feed is loaded with an empty type and
        // no channel.
        arguments?.let { args ->
            feedType = args.getSerializable("feed_type") as ApplicationConstants.FeedType?
            @Suppress("DEPRECATION")
            feedFilter = args.getParcelable(FeedFilter::class.java.simpleName)
            feedItem = args.getString("feed_item")
            // Without a channel_id argument, the feed item also serves as the channel.
            channelId = args.getString("channel_id") ?: feedItem
            profileId = args.getString("profile_id")
            contentListType = args.getSerializable("content_list_type") as ApplicationConstants.ContentListType?
            // A content list is fetched by its address (search results), its tag (initiatives) or
            // its user (recent, bookmarks, submissions).
            contentListKey = args.getString("api_url") ?: args.getString("initiative_tag_id") ?: args.getString("user_id")
        }
    }

    fun setRefreshing(isRefreshing: Boolean) {
        // Writing true shows the indicator; the view model's refresh sets it back to false when it
        // finishes, whether it succeeds or fails.
        viewModel.refreshing.value = isRefreshing
    }

    fun submitStateFlow(): MutableStateFlow<SubmitAnswerEvent?> = viewModel.submitState

    fun scrollToPosition(position: Int) {
        // Launched in the lifecycle scope because scrollToItem suspends; the scroll is cancelled
        // if the lifecycle ends first.
        lifecycleScope.launch { listState.scrollToItem(position) }
    }

    /** Removes the list's label from the action bar. */
    fun clearActionBarText() {
        (activity as? AppCompatActivity)?.supportActionBar?.subtitle = null
    }

    /**
     * The converter, location, fragment manager and list type are captured once here, so later
     * changes to them do not affect the cached flow.
     */
    private fun cardsFlow(): Flow<PagingData<BaseCardModel>> {
        cards?.let { return it }
        val converter = FeedModelConverter()
        val location = getListType()
        val fragmentManager = childFragmentManager
        val listType = contentListType
        // A content list needs both the CONTENT_LIST feed type and a list type; otherwise the feed
        // is loaded by type and channel. The content list keys are the content list key and then
        // the feed item, with nulls skipped. Example: user_id "u1" and feed_item "f2" give ["u1",
        // "f2"].
        val feeds = if (feedType == ApplicationConstants.FeedType.CONTENT_LIST && listType != null) {
            viewModel.loadContentList(listType, listOfNotNull(contentListKey, feedItem).toTypedArray())
        } else {
            viewModel.loadFeeds(getFeedType(), channelId)
        }
        // Positions restart at 0 for each PagingData the pager emits, such as after an
        // invalidation. An item the converter drops still uses up its number. Example: for items
        // A, B and C where B has no attributes, the cards come from A at 0 and C at 2.
        val flow = feeds.map { page ->
            var position = 0
            page.flatMap { feed ->
                listOfNotNull(converter.convert(feed, position++, location, profileId, fragmentManager))
            }
        }
        cards = flow
        return flow
    }

    /** The list itself, above anything a screen draws over it. */
    @Composable
    open fun renderHeader() {
        baseFeedFragmentComposeView()
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun baseFeedFragmentComposeView() {
        // remember keeps one flow per composition, and cardsFlow's cache returns the same flow
        // when the view is composed again.
        val items = remember { cardsFlow() }.collectAsLazyPagingItems()
        feedAdapter = items
        val viewState = viewModel.viewState.collectAsState()
        val refreshing = viewModel.refreshing.collectAsState()
        // The feed screen's swipe refresh takes a pull only while the list refreshes: the list's own pull refreshes it.
        LaunchedEffect(refreshing.value) { (parentFragment as? PullToRefreshStateHandler)?.updateRefreshState(refreshing.value) }
        // A pull shows the indicator at once, asks the view model to fetch again, and retries any
        // failed page load.
        val pullRefreshState = rememberPullRefreshState(refreshing.value) {
            setRefreshing(true)
            viewModel.refresh()
            // A next page that failed is asked again.
            items.retry()
        }
        // Reruns only when the number of loaded items changes. A count of zero leaves the view
        // state as it is.
        LaunchedEffect(items.itemCount) { viewModel.onItemsShown(items.itemCount) }
        Box(modifier = Modifier.pullRefresh(pullRefreshState)) {
            // The view state decides whether the list or one of the three fixed composables is
            // shown.
            ComposableMultiStateView(
                viewState,
                { FeedList(items) },
                ComposableSingletonsBaseFeedsFragmentKt.lambda2,
                ComposableSingletonsBaseFeedsFragmentKt.lambda3,
                ComposableSingletonsBaseFeedsFragmentKt.lambda1
            ).Render()
            // Drawn after the content in the Box, so it sits on top of the list.
            PullRefreshIndicator(
                refreshing = refreshing.value,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter),
                contentColor = colorResource(id = R.color.actionbar_tab_text)
            )
        }
    }

    @Composable
    private fun FeedList(items: LazyPagingItems<BaseCardModel>) {
        // Throws if the fragment is not attached to an activity.
        val activity = requireActivity()
        val location = getListType()
        // Remembered so recomposition keeps the same handlers. They get the view lifecycle owner
        // through a weak reference and add their subscriptions to the fragment's disposables.
        val cardHandler = remember {
            BaseArticleCardClickHandler(activity, channelId, location, profileId, disposables, WeakReference(viewLifecycleOwner))
        }
        val bottomBarHandler = remember {
            ActionBottomBarClickHandler(activity, profileId, channelId, location, disposables, WeakReference(viewLifecycleOwner))
        }
        LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
            // Reading items[index] tells paging how far the list has scrolled, which triggers the
            // next loads. Items not loaded yet come back as null and draw nothing.
            items(items.itemCount) { index ->
                items[index]?.let { card ->
                    GetViewForCard(card, index, cardHandler, viewModel.submitState, bottomBarHandler)
                }
            }
            // A trailing row appears only while the next page is loading.
            if (items.loadState.append is LoadState.Loading) {
                item(content = ComposableSingletonsBaseFeedsFragmentKt.lambda4)
            }
        }
    }

    override fun onDestroy() {
        // Disposes the handlers' subscriptions when the fragment goes, not its view. A disposed
        // CompositeDisposable also disposes anything added to it afterwards.
        disposables.dispose()
        super.onDestroy()
    }
}
