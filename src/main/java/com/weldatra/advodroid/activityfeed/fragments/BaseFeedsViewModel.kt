package com.weldatra.advodroid.activityfeed.fragments

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.paging.cachedIn
import com.weldatra.advodroid.ApplicationConstants
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.cache_content.CacheContentListDataSource
import com.weldatra.advodroid.datarepository.assistant.AssistantRepository
import com.weldatra.advodroid.datarepository.feeds.FeedRepository
import com.weldatra.advodroid.events.SubmitAnswerEvent
import com.weldatra.advodroid.explore.ComposableMultiStateView
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * One feed list (a filter of the home feed, a channel's feed, a content list): the stored feed
 * items of its type and channel a page at a time, refreshed from the server on load and on pull;
 * at the end of a feed its next page is fetched, older than the last item.
 */
@HiltViewModel
class BaseFeedsViewModel @Inject constructor(
    private val feedRepository: FeedRepository,
    application: Application,
    private val assistantRepository: AssistantRepository
) : AndroidViewModel(application) {

    private var feedType: String? = null
    private var channelId: String? = null
    private var contentListType: ApplicationConstants.ContentListType? = null
    private var contentListKeys: Array<String> = arrayOf()
    private var feedsFlow: Flow<PagingData<Feed>>? = null
    private var pagingSource: PagingSource<Int, Feed>? = null

    /** Whether the pull-to-refresh indicator turns. */
    val refreshing = MutableStateFlow(false)

    /** The state of the whole list: loading until the first answer, then content, empty or error. */
    val viewState = MutableStateFlow(ComposableMultiStateView.ViewState.VIEW_STATE_LOADING)

    /** The last failed answer of a question card of this list. */
    val submitState = MutableStateFlow<SubmitAnswerEvent?>(null)

    /**
     * The pages of the list of the given type and channel. The first call for a list starts a
     * refresh from the server; later calls for the same list give the same pages.
     */
    /**
     * The pages of a content list (recent, bookmarks, submissions, search results, initiatives):
     * the list's items are fetched by its type and keys (user, address or tag; then a tab's filter)
     * and stored under the type's name and all its keys.
     */
    fun loadContentList(contentListType: ApplicationConstants.ContentListType, keys: Array<String>): Flow<PagingData<Feed>> {
        this.contentListType = contentListType
        this.contentListKeys = keys
        return loadFeeds(CacheContentListDataSource.storedName(contentListType, keys), null)
    }

    fun loadFeeds(feedType: String?, channelId: String?): Flow<PagingData<Feed>> {
        val current = feedsFlow
        if (current != null && feedType == this.feedType && channelId == this.channelId) {
            return current
        }
        this.feedType = feedType
        this.channelId = channelId
        @Suppress("UNCHECKED_CAST")
        // The refresh stores the list in the app database under its type (a channel's feed under
        // the channel); the by-program source pages it from there (no search text).
        @OptIn(ExperimentalPagingApi::class)
        val flow = Pager(PagingConfig(pageSize = PAGE_SIZE), remoteMediator = NextPageMediator()) {
            (feedRepository.getFeedPagingSourceByProgram(null, if (feedType.isNullOrBlank()) channelId else feedType) as PagingSource<Int, Feed>)
                .also { pagingSource = it }
        }.flow.cachedIn(viewModelScope)
        feedsFlow = flow
        refresh()
        return flow
    }

    /** Fetches the list again; the stored pages follow once the answer is saved. */
    fun refresh() {
        val type = feedType
        val channel = channelId
        viewModelScope.launch {
            try {
                val listType = contentListType
                val feeds = if (listType != null) {
                    feedRepository.fetchContentList(listType, contentListKeys)
                } else {
                    feedRepository.fetchFeedByKey(type, channel)
                } as? List<*>
                // The stored answer reaches a source whose table observer may not be registered yet.
                pagingSource?.invalidate()
                viewState.value = if (feeds.isNullOrEmpty()) {
                    ComposableMultiStateView.ViewState.VIEW_STATE_EMPTY
                } else {
                    ComposableMultiStateView.ViewState.VIEW_STATE_CONTENT
                }
            } catch (e: Exception) {
                Timber.e(e)
                if (viewState.value != ComposableMultiStateView.ViewState.VIEW_STATE_CONTENT) {
                    viewState.value = ComposableMultiStateView.ViewState.VIEW_STATE_ERROR
                }
            } finally {
                refreshing.value = false
            }
        }
    }

    /**
     * Fetches a feed's next page, older than its last item, when the list reaches its end; the
     * first page is [refresh]'s (an empty list waits for it), an empty page ends the feed, and a
     * content list has one page.
     */
    @OptIn(ExperimentalPagingApi::class)
    private inner class NextPageMediator : RemoteMediator<Int, Feed>() {
        override suspend fun load(loadType: LoadType, state: PagingState<Int, Feed>): MediatorResult {
            val last = state.lastItemOrNull()
            if (loadType != LoadType.APPEND || contentListType != null || last == null) {
                return MediatorResult.Success(endOfPaginationReached = loadType == LoadType.PREPEND || contentListType != null)
            }
            return try {
                val page = feedRepository.fetchFeedPageByKey(feedType, channelId, last.id) as? List<*>
                pagingSource?.invalidate()
                MediatorResult.Success(endOfPaginationReached = page.isNullOrEmpty())
            } catch (e: Exception) {
                Timber.e(e)
                MediatorResult.Error(e)
            }
        }
    }

    /** Shows the stored items while the server has not answered yet. */
    fun onItemsShown(count: Int) {
        if (count > 0) {
            viewState.value = ComposableMultiStateView.ViewState.VIEW_STATE_CONTENT
        }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
