package com.weldatra.advodroid.submitcontent.stickers

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import com.weldatra.advodroid.R
import com.weldatra.advodroid.api.base.ServiceInfoManager
import com.weldatra.advodroid.mediaPicker.internal.entity.Item
import com.weldatra.advodroid.mediaPicker.internal.entity.SelectionSpec
import com.weldatra.advodroid.mediaPicker.internal.ui.PreviewItemFragment
import com.weldatra.advodroid.mediaPicker.internal.ui.SelectedPreviewActivity
import com.weldatra.advodroid.mediaPicker.stickers.StickerSelectActivity
import com.weldatra.advodroid.mediaPicker.stickers.widget.MotionView
import com.weldatra.advodroid.mediaPicker.stickers.widget.entity.ImageEntity
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.appComponent
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.testing.composeNodes
import com.weldatra.advodroid.testing.tap
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Adding a sticker to a picked picture: the preview's sticker button opens the picker, which lists
 * the program's stickers (v3) a page at a time; the tapped one is placed on the picture.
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

    private val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB), "png", it) }.toByteArray()

    private fun sticker(id: String) =
        """{"id":"$id","type":"sticker","attributes":{"identifier":"$id-tag","thumbnail":{"url":"${server.url("/$id.png")}"}}}"""

    @OptIn(ExperimentalComposeUiApi::class)
    @Test
    fun tappedStickerIsPlacedOnThePicture() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/api/v3/programs/42/stickers?page=1" -> MockResponse().setBody("""{"data":[${sticker("s1")},${sticker("s2")}]}""")
                "/api/v3/programs/42/stickers?page=2" -> MockResponse().setBody("""{"data":[]}""")
                "/s1.png", "/s2.png" -> MockResponse().setBody(Buffer().write(png))
                else -> MockResponse().setResponseCode(404)
            }
        }
        // The submit screen's picture post: its picker takes the program's stickers, and the
        // picked picture opens in the preview.
        SelectionSpec.getInstance().stickersProvider =
            StickersHandler(appComponent().applicationDataBaseProvider.get(), appComponent().retrofitHelperProvider.get())
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "photo.png").apply { writeBytes(png) }
        val picked = Item(1, "image/png", photo.length(), photo.name, Uri.fromFile(photo), photo.path, 8, 8)
        val preview = Robolectric.buildActivity(SelectedPreviewActivity::class.java, Intent()
            .putExtra("extra_default_bundle", Bundle().apply { putParcelableArrayList("state_selection", arrayListOf(picked)) })).setup().get()
        val page = awaitMain { preview.supportFragmentManager.fragments.filterIsInstance<PreviewItemFragment>().firstOrNull()?.view }

        page.findViewById<View>(R.id.fab_add_sticker).performClick()
        val open = shadowOf(preview).nextStartedActivityForResult.intent
        val picker = Robolectric.buildActivity(StickerSelectActivity::class.java, open).setup().get()
        // The grid's cells, once the first page shows; the second sticker is tapped. The picker's
        // window isn't redrawn here after its content changes, so each round runs the pending
        // layout as a frame would.
        val grid = (picker.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as ViewRootForTest
        val cells = awaitMain {
            grid.measureAndLayoutForTest()
            composeNodes(picker.window.decorView).filter { SemanticsActions.OnClick in it.config }.takeIf { it.size == 2 }
        }
        cells[1].tap()
        shadowOf(preview).receiveResult(open, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        val placed = awaitMain { page.findViewById<MotionView>(R.id.main_motion_view).getEntities().takeIf { it.isNotEmpty() } }
        assertEquals(listOf(server.url("/s2.png").toString()), placed.map { (it as ImageEntity).stickerUrl })
    }
}
