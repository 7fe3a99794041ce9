package com.weldatra.advodroid.cache_content

import com.weldatra.advodroid.ApplicationConstants.ContentListType
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.api.retrofit.exception.ApiHttpException
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Fetches the content lists of the profile screens from the content API. The first key is the
 * profile id, or for SEARCH_VIEW_ALL the list's own URL.
 */
@Singleton
class CacheContentListCommunicator @Inject constructor(
    private val retrofitHelper: RetrofitHelper
) {

    /**
     * Blocking call; a non-2xx reply throws ApiHttpException. A second key is the filter of a
     * list's tab (the bookmarks' latest or unread).
     */
    fun fetchContentList(type: ContentListType, vararg keys: String): List<Feed> {
        val service = retrofitHelper.getContentServiceV2()
        val program = StateManager.getProgramId()
        val key = keys.firstOrNull().orEmpty()
        val query = hashMapOf("program" to program)
        keys.getOrNull(1)?.let { query["filter_type"] = it }
        val call = when (type) {
            ContentListType.BOOKMARK -> service.fetchBookmarkedFeed(key, query)
            ContentListType.SUBMISSION_SUMMARY, ContentListType.RECENT -> service.fetchSubmittedFeed(key, query)
            ContentListType.SEARCH_VIEW_ALL -> service.fetchFeedFromUrl(key, query)
            ContentListType.INITIATIVES -> service.fetchProgramFeed(program, query + ("initiative_tag_id" to key))
            else -> service.fetchFollowingFeed(key, program)
        }
        val response = call.execute()
        if (!response.isSuccessful) {
            throw ApiHttpException(response)
        }
        return response.body()?.feedItems.orEmpty()
    }
}
