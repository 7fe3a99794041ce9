/*
 * Fetches feed items from the remote source, stores them in the local feeds DAO, and serves them
 * back as suspend results, Rx Singles, LiveData or a PagingSource. A list fetch runs remote call,
 * then FeedDataUtil.prepareFeedList, then persistFeeds, and returns the prepared list. Single-item
 * lookups keep only the first remote item. Reaction queries pass straight through to the remote
 * source. StateManager.getAppStateKey() scopes channel lookups and per-id deletions.
 */
package com.weldatra.advodroid.datarepository.feeds.datasource

import androidx.lifecycle.LiveData
import androidx.paging.PagingSource

import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.model.FeedResponse
import com.weldatra.advodroid.api.model.ReactionsResponse
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.cache.CacheApplicationDataBase
import com.weldatra.advodroid.contentlists.cards.datamodels.ReactionLikeCardDataModel
import com.weldatra.advodroid.dataprovider.ApplicationDataBase
import com.weldatra.advodroid.util.feed.FeedDataUtil

import io.reactivex.Single
import io.reactivex.SingleEmitter

import java.util.NoSuchElementException

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * One shared instance holds only its three injected sources and no mutable state, so each call
 * depends on its arguments, the databases and the current app state key.
 */
@Singleton
class FeedDataSource @Inject constructor(
    private val cacheApplicationDataBase: CacheApplicationDataBase,
    private val database: ApplicationDataBase,
    private val remoteFeedsDataSource: RemoteFeedDataSource
) {

    /**
     * A null id clears every cached feed row; otherwise only rows matching both the id and the
     * current app state key are deleted.
     */
    fun updateCachedFeed(id: String?) {
        when (id) {
            null -> database.feedsDao().deleteAll()
            else -> database.feedsDao().deleteByIdAndProgram(id, StateManager.getAppStateKey())
        }
    }

    /**
     * Unlike updateCachedFeed, this deletes by id without checking the app state key.
     */
    fun removeFeed(id: String) = database.feedsDao().deleteFeedById(id)

    suspend fun fetchFeedForChannel(
        scope: String?,
        channel: String?
    ): List<Feed> {
        // A null, empty or whitespace-only channel counts as a program channel, which picks the
        // insert path in persistFeeds.
        val isProgramChannel = channel.isNullOrBlank()

        // Here scope goes in the second argument slot, whereas fetchFeeds passes it in the first.
        val feedList = remoteFeedsDataSource.fetchFeedItems(
            null,
            scope,
            null,
            channel
        )
        // The second flag is always false here, and scope fills the last slot.
        val feedResponseList = FeedDataUtil.prepareFeedList(
            feedList,
            false,
            null,
            scope
        )

        // scope is stored as channelId. If this call throws, updateChannel is skipped and the
        // channel's newContent flag stays set.
        persistFeeds(
            contents = feedResponseList,
            isProgramChannel = isProgramChannel,
            scope = null,
            channelId = scope
        )
        updateChannel(scope)
        return feedResponseList
    }

    fun getFeedSingle(feedId: String): Single<Feed> {
        return createFeedSingle(token = feedId, checkForUpdates = false)
    }

    private fun createFeedSingle(
        token: String,
        checkForUpdates: Boolean
    ): Single<Feed> {
        // Single.create defers work until subscription, so each subscriber repeats the blocking
        // remote call. RxJava routes exceptions thrown in this callback to onError.
        return Single.create { emitter -> emitFeedsOnSubscribe(token, checkForUpdates, emitter) }
    }

    // Blocks on the remote call and emits the first item of the result
    private fun emitFeedsOnSubscribe(
        token: String,
        checkForUpdates: Boolean,
        emitter: SingleEmitter<Feed>
    ) {
        val feed = remoteFeedsDataSource.fetchFeedItem(
            token,
            checkForUpdates
        ).blockingGet()
        // A null or empty result reaches subscribers as NoSuchElementException through onError.
        if (feed.isNullOrEmpty()) throw NoSuchElementException()
        // Any items after index 0 are dropped, and a null first element fails with a
        // NullPointerException.
        emitter.onSuccess(feed[0]!!)
    }

    suspend fun fetchFeedItem(feedId: String?): Feed {
        return fetchFeedItemSuspend(feedId, false)
    }

    private suspend fun fetchFeedItemSuspend(feedId: String?, checkForUpdates: Boolean): Feed {
        val feed = remoteFeedsDataSource.fetchFeedItemSuspend(feedId, checkForUpdates)
        // The exception reaches the calling coroutine directly.
        if (feed.isNullOrEmpty()) throw NoSuchElementException()
        return feed[0]
    }

    suspend fun fetchFeeds(
        scope: String?,
        channel: String?
    ): List<Feed> {
        val isProgramChannel = channel.isNullOrBlank()
        val feedList = remoteFeedsDataSource.fetchFeedItems(
            scope,
            null,
            null,
            channel
        )
        // Here the program-channel flag is forwarded and scope fills the third slot.
        val feedResponseList = FeedDataUtil.prepareFeedList(
            feedList,
            isProgramChannel,
            scope,
            null
        )
        // Unlike fetchFeedForChannel, no channel's newContent flag is cleared afterwards.
        persistFeeds(
            contents = feedResponseList,
            isProgramChannel = isProgramChannel,
            scope = scope,
            channelId = null
        )
        return feedResponseList
    }

    /**
     * If the result is not a FeedResponse, the ClassCastException thrown in map arrives as
     * onError.
     */
    fun fetchFeedPage(offset: Int): Single<FeedResponse> {
        return remoteFeedsDataSource.fetchResources(offset).map { it as FeedResponse }
    }

    fun getFeedSingleRefreshable(feedId: String, checkForUpdates: Boolean): Single<Feed> {
        return createFeedSingle(
            token = feedId,
            checkForUpdates = checkForUpdates
        )
    }

    fun getFeedLiveData(feedKey: String): LiveData<List<Feed>> =
        database.feedsDao().observeFeeds(feedKey)

    fun getFeedPagingSource(channel: String?, scope: String?): PagingSource<Int, Feed> =
        database.feedsDao().getFeedPagingSource(
            channel,
            scope
        )

    /**
     * The result is untyped, so callers must cast it.
     */
    suspend fun fetchReactionSummary(
        flareId: String?,
        initiativeId: String?
    ): Any {
        return remoteFeedsDataSource.getInitiativeIdDetails(
            flareId,
            initiativeId
        )
    }

    suspend fun fetchReactionDetails(
        flareId: String?,
        initiativeId: String?,
        reactingUserId: String?
    ): Any? {
        return remoteFeedsDataSource.getMessageIdDetails(
            flareId,
            initiativeId,
            reactingUserId
        )

    }

    suspend fun getReactionForContent(
        flareId: String?,
        initiativeId: String?,
        reactingUserId: String?,
        maxReactions: Int,
        createdAfter: String?
    ): Flow<Pair<List<ReactionLikeCardDataModel>, ReactionsResponse.ReactionInfo>> {
        // The flow is cold, so the remote call runs once per collection, on Dispatchers.Default
        // because of flowOn. The cast checks only for Pair, and wrong element types fail later
        // where they are used.
        return flow {
            @Suppress("UNCHECKED_CAST")
            emit(
                remoteFeedsDataSource.getReactionForContent(
                    flareId,
                    initiativeId,
                    reactingUserId,
                    maxReactions,
                    createdAfter
                ) as Pair<List<ReactionLikeCardDataModel>, ReactionsResponse.ReactionInfo>
            )
        }.flowOn(Dispatchers.Default)
    }

    private suspend fun persistFeeds(
        contents: List<Feed>,
        isProgramChannel: Boolean,
        scope: String?,
        channelId: String?
    ) {
        // Program-channel lists are inserted as they are, and other lists go through
        // insertAndClearCache with the given scope and channelId.
        if (isProgramChannel) database.feedsDao().insertAllAsync(contents)
        else database.feedsDao().insertAndClearCache(
            contents,
            scope,
            channelId
        )
    }

    /**
     * Keeps the cached feed items of each given program in the application database.
     */
    fun cacheFeeds(programIdentifiers: List<String?>) {
        // Null identifiers are skipped, and each remaining program costs one cache query and one
        // insert. An empty list does nothing.
        programIdentifiers.filterNotNull().forEach { programIdentifier ->
            database.insertFeeds(cacheApplicationDataBase.feedsDao.getFeedsByProgram(programIdentifier))
        }
    }

    private suspend fun updateChannel(channelId: String?) {
        // Returns without writing when channelId is null or no channel matches it under the
        // current app state key.
        val channel =
            database.contentChannelDao().findChannelAsync(
                channelId = channelId ?: return, programId = StateManager.getAppStateKey()
            ) ?: return
        // The flag is changed on the loaded object, so the update call is needed to store it.
        channel.newContent = false
        database.contentChannelDao().update(channel)
    }
}
