package com.weldatra.advodroid.submitcontent.stickers

import com.weldatra.advodroid.api.base.ServiceInfoManager
import androidx.paging.AsyncPagingDataDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import com.weldatra.advodroid.mediaPicker.stickers.models.StickerModel
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.appComponent
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The sticker picker's grid: the program's first page of stickers (v3) is stored for the program
 * and shown, each with the identifier a placed sticker carries.
 */
@RunWith(AppTestRunner::class)
class StickersHandlerTest {
    private val server = MockWebServer()
    private val screen = CoroutineScope(Dispatchers.Main)

    @Before
    fun setUp() {
        server.start()
        ServiceInfoManager.serverOverride = server.url("/").toString()
        AppStateManager.setProgramId("42")
        AppStateManager.setProgramIdSlug("42acme")
    }

    @After
    fun tearDown() {
        screen.cancel()
        server.closeSignedIn()
    }

    private fun sticker(id: String) =
        """{"id":"$id","type":"sticker","attributes":{"identifier":"$id-tag","thumbnail":{"url":"${server.url("/$id.png")}"}}}"""

    @Test
    fun firstPageFillsTheGrid() {
        server.enqueue(MockResponse().setBody("""{"data":[${sticker("s1")},${sticker("s2")}]}"""))
        server.enqueue(MockResponse().setBody("""{"data":[]}"""))
        val grid = AsyncPagingDataDiffer(object : DiffUtil.ItemCallback<StickerModel>() {
            override fun areItemsTheSame(a: StickerModel, b: StickerModel) = a.id == b.id
            override fun areContentsTheSame(a: StickerModel, b: StickerModel) = a == b
        }, object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) {}
            override fun onRemoved(position: Int, count: Int) {}
            override fun onMoved(fromPosition: Int, toPosition: Int) {}
            override fun onChanged(position: Int, count: Int, payload: Any?) {}
        })
        val handler = StickersHandler(appComponent().applicationDataBaseProvider.get(), appComponent().retrofitHelperProvider.get())
        screen.launch { handler.getStickerPagingSourceFlow().collectLatest(grid::submitData) }

        val shown = awaitMain { grid.snapshot().items.takeIf { it.size == 2 } }

        assertEquals("GET /api/v3/programs/42/stickers?page=1", server.takeRequest().let { "${it.method} ${it.path}" })
        assertEquals(listOf("s1-tag", "s2-tag"), shown.map { it.attributes?.identifier })
        assertEquals(server.url("/s1.png").toString(), shown[0].attributes?.thumbnail?.url)
    }
}
