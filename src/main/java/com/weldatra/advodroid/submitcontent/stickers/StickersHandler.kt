/*
 * Exposes stickers as a paged flow backed by the local database, with StickersRemoteMediator
 * filling that table from the network. The mediator calls loadStickersPage, which fetches one page
 * through Retrofit and writes it through the stickers DAO. The pager reads rows filtered by the
 * app state key and maps each Sticker back to a StickerModel.
 */
package com.weldatra.advodroid.submitcontent.stickers

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.map
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.model.stickers.Sticker
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.dataprovider.ApplicationDataBase
import com.weldatra.advodroid.mediaPicker.stickers.StickersProvider
import com.weldatra.advodroid.mediaPicker.stickers.models.StickerModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlin.coroutines.suspendCoroutine

@OptIn(androidx.paging.ExperimentalPagingApi::class)
class StickersHandler(
    private val database: ApplicationDataBase,
    private val retrofitHelper: RetrofitHelper
) : StickersProvider {
    private val pageSize = 100
    private val prefetchDistance = 8

    override fun getStickerPagingSourceFlow(): Flow<PagingData<StickerModel>> {

        // A new source is built on every factory call, because a Pager cannot reuse a PagingSource
        // once it has been invalidated.
        fun createPagingSource(): PagingSource<Int, Sticker> {
            return database.stickersDao().getStickersPagingSource(StateManager.getAppStateKey())
        }

        return Pager(
            config = PagingConfig(
                pageSize = pageSize,
                prefetchDistance = prefetchDistance
            ),
            remoteMediator = StickersRemoteMediator(this),
            pagingSourceFactory = { createPagingSource() }
        ).flow.map { pagingData ->
            pagingData.map { sticker ->
                StickerModel(sticker.id, sticker.type, sticker.attributes)
            }
        }
    }

    /**
     * Suspends until the StickersCallback that holds the continuation resumes it; the request uses
     * the program id and passes the page number as a string.
     */
    suspend fun fetchStickers(page: Int): List<StickerModel> = suspendCoroutine { continuation ->
        retrofitHelper
            .getSubmitContentServiceV3()
            .getStickers(StateManager.getProgramId(), page.toString())
            .enqueue(StickersCallback(continuation))
    }

    suspend fun loadStickersPage(pageIndex: Int): List<StickerModel> {
        val stickers = fetchStickers(pageIndex)
        // An empty page writes nothing. The first argument is true only for page 1, which is the
        // page a refresh requests.
        if (stickers.isNotEmpty()) {
            database.stickersDao()
                .replaceStickers(pageIndex == 1, StickerModelConverter.toStickers(stickers))
        }
        return stickers
    }
}
