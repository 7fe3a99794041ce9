package com.weldatra.advodroid.submitcontent.stickers

import com.weldatra.advodroid.api.base.ServiceInfoManager
import androidx.compose.ui.semantics.SemanticsActions
import com.weldatra.advodroid.mediaPicker.internal.entity.SelectionSpec
import com.weldatra.advodroid.mediaPicker.stickers.StickerSelectActivity
import com.weldatra.advodroid.testing.composeNodes
import com.weldatra.advodroid.testing.tap
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.appComponent
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The sticker picker: the program's stickers (v3), a page at a time, fill its grid; the tapped one
 * is handed back with the identifier and picture a placed sticker carries.
 */
@RunWith(AppTestRunner::class)
class StickersHandlerTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        ServiceInfoManager.serverOverride = server.url("/").toString()
        AppStateManager.setProgramId("42")
        AppStateManager.setProgramIdSlug("42acme")
    }

    @After
    fun tearDown() {
        server.closeSignedIn()
    }

    private fun sticker(id: String) =
        """{"id":"$id","type":"sticker","attributes":{"identifier":"$id-tag","thumbnail":{"url":"${server.url("/$id.png")}"}}}"""

    @Test
    fun firstPageFillsTheGrid() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/api/v3/programs/42/stickers?page=1" -> MockResponse().setBody("""{"data":[${sticker("s1")},${sticker("s2")}]}""")
                "/api/v3/programs/42/stickers?page=2" -> MockResponse().setBody("""{"data":[]}""")
                else -> MockResponse().setResponseCode(404)
            }
        }
        SelectionSpec.getInstance().stickersProvider =
            StickersHandler(appComponent().applicationDataBaseProvider.get(), appComponent().retrofitHelperProvider.get())
        val picker = Robolectric.buildActivity(StickerSelectActivity::class.java).setup().get()

        // The grid's cells, once the first page shows; the second sticker is tapped.
        val cells = awaitMain { composeNodes(picker.window.decorView).filter { SemanticsActions.OnClick in it.config }.takeIf { it.size == 2 } }
        cells[1].tap()

        val picked = shadowOf(picker).resultIntent!!
        assertEquals("s2-tag", picked.getStringExtra("extra_sticker_id"))
        assertEquals(server.url("/s2.png").toString(), picked.getStringExtra("extra_sticker_url"))
        assertTrue(picker.isFinishing)
    }
}
