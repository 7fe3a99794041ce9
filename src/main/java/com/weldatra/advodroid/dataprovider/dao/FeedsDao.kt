/*
 * Room DAO for feed items, each row filed under a programIdentifier that names the list it belongs
 * to. Readers get those lists as LiveData, as plain or suspend lists, or as PagingSources ordered
 * by priority and then newest publish time, with a title-search variant. StateManager's app state
 * key scopes searches and cache clearing. insertAndClearCache refreshes a page by dropping rows
 * with the same search text or paging cursor before inserting, and storeSearchResults can replace
 * stored search rows.
 */
package com.weldatra.advodroid.dataprovider.dao

import androidx.lifecycle.LiveData
import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.model.feed.Feed

import org.apache.commons.lang3.StringUtils

@Dao
abstract class FeedsDao : BaseDao<Feed> {

    @Query("SELECT * FROM Feed WHERE programIdentifier= :programId")
    abstract fun observeFeeds(programId: String): LiveData<List<Feed>>

    @Query("SELECT * FROM Feed WHERE programIdentifier= :programId")
    abstract suspend fun getFeedsAsync(programId: String): List<Feed>

    @Query("SELECT * FROM Feed WHERE programIdentifier= :programId")
    abstract fun getFeedsByProgram(programId: String): List<Feed>

    /** Every stored copy of one feed item, in whichever list it is stored. */
    @Query("SELECT * FROM Feed WHERE feedItemId= :feedItemId")
    abstract fun getFeedsByFeedItemId(feedItemId: String): List<Feed>


    @Query("SELECT DISTINCT * FROM Feed WHERE programIdentifier= :programId ORDER BY priority, published_at DESC")
    abstract fun getProgramPagingSource(programId: String?, programIdentifier: String) : PagingSource<Int, Feed>


    /**
     * Matches any title containing the query text, so "abc" matches a titCleaned of "xabcx". Rows
     * without a priority are left out.
     */
    @Query("SELECT DISTINCT * FROM Feed WHERE titCleaned like '%' || :query || '%' and priority is not null AND programIdentifier= :programId ORDER BY priority, published_at DESC")
    abstract fun getSearchPagingSource(query: String?, programId: String) : PagingSource<Int, Feed>

    /**
     * The search source is bound to the current app state key; the program source pages the list
     * stored under feedQuery (a feed's programIdentifier is its feed type or channel).
     */
    fun getFeedPagingSource(query: String?, feedQuery: String?) : PagingSource<Int, Feed> {
        return if(StringUtils.isNotBlank(query)) getSearchPagingSource(query, StateManager.getAppStateKey()) else getProgramPagingSource(feedQuery, StateManager.getAppStateKey())
    }

    /**
     * Makes the same choice as getFeedPagingSource: a non-blank query searches under the app state
     * key, and otherwise programId's list is paged.
     */
    fun getFeedPagingSourceByType(query: String?, programId: String?) : PagingSource<Int, Feed> {
        return if(StringUtils.isNotBlank(query))  getSearchPagingSource(query, StateManager.getAppStateKey())
        else getProgramPagingSource(programId, StateManager.getAppStateKey())
    }



    @Query("SELECT DISTINCT * FROM Feed WHERE programIdentifier= :programId ORDER BY priority, published_at DESC" )
    abstract fun getPagingSourceByFeedType(programId: String) : PagingSource<Int, Feed>

    /**
     * Rows with a conflicting primary key are replaced, so this acts as an upsert for the list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun update(media: List<Feed>)


    @Query("DELETE FROM FEED WHERE id= :id AND programIdentifier= :programId")
    abstract fun deleteByIdAndProgram(id: String, programId: String)

    @Query("DELETE FROM FEED WHERE id= :id")
    abstract fun deleteFeedById(id: String)

    @Query("DELETE FROM FEED WHERE programIdentifier= :programId")
    abstract suspend fun deleteByProgramIdAsync(programId: String)

    /**
     * Only rows with feed_type 'search' and a priority are cleared; the program's other rows stay.
     */
    @Query("DELETE FROM FEED WHERE priority is not null and feed_type= 'search' AND programIdentifier= :programId")
    abstract suspend fun deleteSearchResultsAsync(programId: String?)

    /**
     * This delete has no program filter, so matching rows are removed from every list.
     */
    @Query("DELETE FROM FEED WHERE titCleaned like '%' || :query || '%' and priority is not null")
    abstract fun deleteByQuery(query: String)


    @Query("DELETE FROM FEED WHERE titCleaned like '%' || :query || '%' and priority is not null AND programIdentifier= :programId")
    abstract suspend fun deleteByQueryAsync(query: String?, programId: String)

    @Query("DELETE FROM FEED WHERE paging_token= :cursor AND programIdentifier= :programId")
    abstract suspend fun deleteByCursorAsync(cursor: String, programId: String)


    @Query("DELETE FROM FEED")
    abstract fun deleteAll()

    /**
     * Moves every row of fromId's list to toId. Rows already under toId stay alongside them.
     */
    @Query("UPDATE Feed SET programIdentifier= :toId WHERE programIdentifier= :fromId")
    abstract fun updateProgramIdentifier(fromId: String, toId: String)

    /**
     * Search cleanup runs first, then the cursor page's rows are cleared, both under the current
     * app state key. With a blank search and a null cursor the method only inserts.
     */
    open suspend fun insertAndClearCache(feeds: List<Feed>, cursor: String?, search: String?) {
        if (StringUtils.isNotBlank(search)) {
            val programId = StateManager.getAppStateKey()
            deleteByQueryAsync(search, programId)
        }
        if (cursor != null) {
            val programId = StateManager.getAppStateKey()
            deleteByCursorAsync(cursor, programId)
        }
        insertAllAsync(feeds)
    }

    open suspend fun storeSearchResults(feeds: List<Feed>, existingResults: Boolean, newResults: String?) {
        if (existingResults) {
            // newResults is used as the program id here. When existingResults is false, old search
            // rows stay and the new ones are added next to them.
            deleteSearchResultsAsync(newResults)
        }
        insertAllAsync(feeds)
    }
}
