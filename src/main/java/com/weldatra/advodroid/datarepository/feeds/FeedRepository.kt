/*
 * Declares the feed contract that FeedDataRepository implements, adding fetching, paging, cache
 * clearing and sync to the actions inherited from FeedsActionRepository. Suspend fetches return
 * Any?, so callers must check the result type themselves; cache and removal operations return Rx
 * Completables that run only when subscribed.
 */
package com.weldatra.advodroid.datarepository.feeds

import androidx.paging.PagingSource
import com.weldatra.advodroid.ApplicationConstants.ContentListType
import com.weldatra.advodroid.ApplicationConstants.UpdateEventType
import com.weldatra.advodroid.api.model.assistant.AssistantDataPagedResponse
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Overrides are matched by position, so for positional calls the implementation's differing
 * parameter names, such as feedId and pageKey for type and feedName, change nothing about which
 * argument lands where.
 */
interface FeedRepository: FeedsActionRepository {

    suspend fun fetchFeedsPage(type: String?, feedName: String?): Any?

    suspend fun fetchFeedsPageByFilter(
        type: String?,
        feedName: String?,
        pageKey: String?
    ): Any?

    suspend fun fetchFeedByKey(type: String?, feedName: String?): Any?

    suspend fun fetchFeedPageByKey(
        type: String?,
        feedName: String?,
        pageKey: String?
    ): Any?

    fun getFeedPagingSourceByProgram(
        feedId: String?,
        channelId: String?
    ): PagingSource<*, *>

    fun getFeedPagingSource(
        feedId: String?,
        channelId: String?
    ): PagingSource<*, *>

    fun clearFeedCache(key: String?): Completable

    fun deleteFeedLocally(key: String?): Completable

    fun removeFeed(feedId: String)

    suspend fun fetchContentList(type: ContentListType, keys: Array<String>): Any?

    suspend fun updateFeedEvent(feedId: String?, feedItemId: String?, eventType: UpdateEventType)

    suspend fun syncFeedItem(instanceId: String?, feedId: String?)

    fun fetchFeedPage(pageKey: Int): Single<AssistantDataPagedResponse>

    suspend fun fetchFeedsPageWithOffset(
        type: String?,
        feedName: String?,
        pageKey: String?,
        offset: Int,
        limit: String?
    ): Any?
}
