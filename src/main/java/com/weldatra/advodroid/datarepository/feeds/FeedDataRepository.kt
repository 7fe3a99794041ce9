/*
 * Implements FeedRepository by routing each call to one source: FeedDataSource for feed fetches,
 * program paging and cached feed updates, the content-list cache and card factory for lists and
 * feed paging, and ActionDataSource for user actions such as translate, like and share.
 * Rx-returning methods hand back cold Completables or Singles subscribed on the io scheduler, so
 * nothing runs until the caller subscribes. removeFeed, resetFeedState and
 * syncProgramsInBackground subscribe themselves and only log failures through Timber. Suspend
 * methods forward straight to their data source.
 */
package com.weldatra.advodroid.datarepository.feeds

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.weldatra.advodroid.ApplicationConstants.ContentListType
import com.weldatra.advodroid.ApplicationConstants.UpdateEventType
import com.weldatra.advodroid.api.model.assistant.AssistantDataPagedResponse
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.assistantredux.mapping.ResourcesCardModelMapperRedux
import com.weldatra.advodroid.cache.ProgramDataCacheManager
import com.weldatra.advodroid.cache_content.ActionDataSource
import com.weldatra.advodroid.cache_content.CacheCardsModelFactory
import com.weldatra.advodroid.cache_content.CacheContentListDataSource
import com.weldatra.advodroid.datarepository.cardfactory.CardsModelFactory
import com.weldatra.advodroid.datarepository.feeds.datasource.FeedDataSource
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton
import org.apache.commons.lang3.StringUtils
import timber.log.Timber

@Singleton
class FeedDataRepository @Inject constructor(
    private val feedDataSource: FeedDataSource,
    private val cardsModelFactory: CardsModelFactory,
    private val cacheContentListDataSource: CacheContentListDataSource,
    private val cacheCardsModelFactory: CacheCardsModelFactory,
    private val actionDataSource: ActionDataSource,
    private val programDataCacheManager: ProgramDataCacheManager
) : FeedRepository {

    /**
     * Built here rather than injected; only fetchFeedPage uses it, to turn each fetched resource
     * list into card models.
     */
    private val resourcesCardModelMapper = ResourcesCardModelMapperRedux()

    /**
     * The feed data source observable and the cached content-list observable both feed one
     * MediatorLiveData, so the value seen is whichever of them last emitted a non-null result.
     */
    fun getFeedLiveData(feedKey: String): LiveData<Feed> {
        val finalLiveData = MediatorLiveData<Feed>()

        val remoteData = feedDataSource.getFeedLiveData(feedKey)

        val dbLiveData = feedDataSource.getFeedLiveData(feedKey)

        // The cached content list feed is attached once as a second source; it stays attached
        // while no list holds the item (null), so a copy cached later still arrives
        finalLiveData.addSource(dbLiveData) {
            if (it != null) {
                // The source emits a list; firstOrNull means an empty list publishes null to
                // observers rather than leaving the old feed.
                finalLiveData.setValue(it.firstOrNull())
            } else {
                finalLiveData.removeSource(remoteData)
            }
        }

        val secondRemoteData = cacheContentListDataSource.getCachedFeedLiveData(feedKey)
        finalLiveData.addSource(secondRemoteData) {
            if (it != null) {
                // A null from the content-list cache is ignored, so the last published feed stays
                // in place.
                finalLiveData.setValue(it)
            }
        }

        return finalLiveData
    }

    /**
     * Only the exact key SUBMISSION_SUMMARY clears a content list; any other key, null included,
     * goes to updateCachedFeed, so clearFeedCache("abc") runs updateCachedFeed("abc") on an io
     * thread once subscribed.
     */
    override fun clearFeedCache(key: String?): Completable {
        return if ("SUBMISSION_SUMMARY" == key) {
            Completable.fromAction {
                cacheContentListDataSource.clearContentList(key)
            }.subscribeOn(Schedulers.io())
        } else {
            Completable.fromAction {
                feedDataSource.updateCachedFeed(key)
            }.subscribeOn(Schedulers.io())
        }
    }

    override suspend fun fetchFeedsPage(feedId: String?, pageKey: String?) =
        feedDataSource.fetchReactionSummary(feedId, pageKey)

    override suspend fun fetchFeedsPageByFilter(feedId: String?, type: String?, pageKey: String?) =
        feedDataSource.fetchReactionDetails(feedId, type, pageKey)

    override suspend fun fetchFeedByKey(feedId: String?, channelId: String?): Any? {
        // A feed id wins whenever it has a non-whitespace character; for null, empty or "  " the
        // channel path runs instead, with no query key in either case.
        return if (feedId != null && StringUtils.isNotBlank(feedId)) {
            feedDataSource.fetchFeeds(feedId, null)
        } else {
            feedDataSource.fetchFeedForChannel(channelId, null)
        }
    }

    override suspend fun fetchFeedPageByKey(
        feedId: String?,
        channelId: String?,
        queryKey: String?
    ): Any? {
        // StringUtils.isNotBlank accepts null, so this makes the same choice as fetchFeedByKey
        // while passing queryKey to either branch.
        return if (StringUtils.isNotBlank(feedId)) {
            feedDataSource.fetchFeeds(feedId, queryKey)
        } else {
            feedDataSource.fetchFeedForChannel(channelId, queryKey)
        }
    }

    override fun getFeedPagingSourceByProgram(programId: String?, query: String?) =
        feedDataSource.getFeedPagingSource(programId, query)

    override fun getFeedPagingSource(feedId: String?, channelId: String?) =
        cacheCardsModelFactory.createPagingSource(feedId, channelId)

    override suspend fun fetchContentList(type: ContentListType, keys: Array<String>) =
        cacheContentListDataSource.fetchContentList(type, *keys)

    /**
     * Runs the same updateCachedFeed action as the non-SUBMISSION_SUMMARY branch of
     * clearFeedCache, whatever the key.
     */
    override fun deleteFeedLocally(key: String?): Completable =
        Completable.fromAction {
            feedDataSource.updateCachedFeed(key)
        }.subscribeOn(Schedulers.io())

    override fun removeFeed(feedId: String) {
        // Subscribed here and returns at once; callers cannot tell when or whether the removal
        // finished, since errors are only logged.
        Completable.fromAction {
            feedDataSource.removeFeed(feedId)
        }.subscribeOn(Schedulers.io()).subscribe({}, { Timber.e(it) })
    }

    override fun translateFeed(feedId: String, isShowingOriginal: Boolean): Single<Feed> {
        // The returned Single emits the fetched feed without waiting for the TRANSLATE update
        // below; that update is its own subscription, so its failure is only logged and never
        // reaches the caller.
        return feedDataSource.getFeedSingleRefreshable(feedId, isShowingOriginal)
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .doOnSuccess { feed ->
                feed?.let {
                    // The feed is changed in place before the update gets it, so subscribers of
                    // the Single see isTranslated set to isShowingOriginal.
                    it.attributes.isTranslated = isShowingOriginal
                    actionDataSource.updateFeedItemCompletable(
                        UpdateEventType.TRANSLATE, it.attributes.feedItemId, isShowingOriginal, null, null, it
                    ).subscribe({}, { Timber.e(it) })
                }
            }
    }

    override suspend fun refreshFeed(feedId: String?) = feedDataSource.fetchFeedItem(feedId)

    /**
     * Calls to updateFeedItemCompletable in this class pass, in order, the event type, the item
     * id, a boolean state, a reaction slug, a channel id and a feed, with null for whichever an
     * event does not use.
     */
    override fun acknowledgeFeed(feed: Feed): Completable {
        return actionDataSource.updateFeedItemCompletable(UpdateEventType.ACKNOWLEDGE, feed.attributes.feedItemId, false, null, null, feed)
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
    }

    override fun editFeed(feed: Feed): Completable {
        return actionDataSource.updateFeedItemCompletable(UpdateEventType.EDIT, feed.feedItemId, false, null, null, feed)
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
    }

     override fun shareFeed(feedItemId: String, channelId: String?): Completable {
        // Only the item id and channel id are sent; no Feed object is passed for a share.
        return actionDataSource.updateFeedItemCompletable(
            UpdateEventType.SHARE, feedItemId, false, null, channelId, null
        )
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
    }

    override fun fetchFeedById(feedItemId: String): Single<Feed> {
        return feedDataSource.getFeedSingle(feedItemId)
    }

    override fun likeFeed(
        feedItemId: String,
        isLiked: Boolean,
        reactionSlug: String?
    ): Completable {
        return actionDataSource.updateFeedItemCompletable(
            UpdateEventType.LIKE, feedItemId, isLiked,
            reactionSlug, null, null
        )
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
    }

    override fun bookmarkFeed(feedItemId: String, isBookmarked: Boolean, feed: Feed): Completable {
        return actionDataSource.updateFeedItemCompletable(
            UpdateEventType.BOOKMARK,
            feedItemId,
            isBookmarked,
            null,
            null,
            null
        )
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
    }

    override fun markContentViewed(feedItemId: String): Completable {
        // Viewing has no off state here, so the boolean is always true.
        return actionDataSource.updateFeedItemCompletable(
            UpdateEventType.CONTENT_VIEWED,
            feedItemId,
            true,
            null,
            null,
            null
        )
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
    }

    override suspend fun updateFeedEvent(feedId: String?, feedItemId: String?, eventType: UpdateEventType) {
        // The !! checks throw NullPointerException for a null id before the action source is
        // reached.
        actionDataSource.fetchFeedItemAndUpdate(feedId!!, feedItemId!!, eventType)
    }

    override suspend fun syncFeedItem(instanceId: String?, feedId: String?) {
        // As in updateFeedEvent, null ids fail with NullPointerException before the deep-link load
        // starts.
        actionDataSource.loadDeepLinkFeedItem(instanceId!!, feedId!!)
    }

    override suspend fun fetchFeedsPageWithOffset(
        type: String?,
        feedName: String?,
        pageKey: String?,
        offset: Int,
        limit: String?
    ): Any? {
        return feedDataSource.getReactionForContent(
            type,
            feedName,
            pageKey,
            offset,
            limit
        )
    }

    /** Drops every cached feed (off the main thread) before another program's feeds load. */
    fun resetFeedState() {
        // Passing null takes the non-SUBMISSION_SUMMARY branch, so this calls
        // updateCachedFeed(null) on an io thread; failures are only logged.
        clearFeedCache(null).subscribe({}, { Timber.e(it) })
    }

    fun getProgramIdentifiers(): List<String?> {
        // A null loggedPrograms yields an empty list, and programs without an identifier add null
        // entries.
        val programIdentifiers = mutableListOf<String?>()
        programDataCacheManager.loggedPrograms?.forEach {
            programIdentifiers.add(it.identifier)
        }
        return programIdentifiers
    }

    fun syncProgramsInBackground() {
        Completable.fromAction {
            // The identifiers are read inside the action, so they reflect the logged programs at
            // subscription time and are read on the io thread.
            val programIds = getProgramIdentifiers()
            feedDataSource.cacheFeeds(programIds)
        }.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({

            }, {
                Timber.e(it)
            })
    }

    override fun fetchFeedPage(pageKey: Int): Single<AssistantDataPagedResponse> {
        // subscribeOn moves the fetch to io, but observeOn comes before map, so mapping to card
        // models runs on the main thread; the page key and the response meta are carried into the
        // AssistantDataPagedResponse.
        return feedDataSource.fetchFeedPage(pageKey)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { resourceList ->
                AssistantDataPagedResponse(
                    resourcesCardModelMapper.mapItemOfType(resourceList, pageKey),
                    resourceList.meta
                )
            }
    }
}
