/*
 * Drives network loading for the sticker pager. It always starts with an initial refresh, reloads
 * from page 1 on refresh, ends prepends at once, and appends the page after the last one loaded.
 * Paging ends when a page comes back empty, and an IOException is turned into an error result.
 */
package com.weldatra.advodroid.submitcontent.stickers

import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import com.weldatra.advodroid.api.model.stickers.Sticker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.IOException

@OptIn(androidx.paging.ExperimentalPagingApi::class)
class StickersRemoteMediator(
    private val stickersHandler: StickersHandler
) : RemoteMediator<Int, Sticker>() {
    private var pageIndex = 1

    override suspend fun initialize(): InitializeAction {
        return InitializeAction.LAUNCH_INITIAL_REFRESH
    }

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, Sticker>
    ): MediatorResult {
        return try {
            val page = when (loadType) {
                LoadType.REFRESH -> 1
                LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
                // The append loads the page after the last one fetched.
                LoadType.APPEND -> pageIndex + 1
            }
            // The fetch and the database write both run on the IO dispatcher.
            withContext(Dispatchers.IO) {
                val models = stickersHandler.loadStickersPage(page)
                // The index advances even when the page is empty. For example, a refresh sets it
                // to 1, and the next appends request page 2 and then page 3.
                pageIndex = page
                if (models.isEmpty()) {
                    return@withContext MediatorResult.Success(endOfPaginationReached = true)
                }
                MediatorResult.Success(endOfPaginationReached = false)
            }
        } catch (e: IOException) {
            Timber.d("Stickers Pagination IO Error while paging ${e.message}")
            MediatorResult.Error(e)
        }
    }
}
