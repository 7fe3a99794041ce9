package com.weldatra.advodroid.submitcontent

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import com.weldatra.advodroid.R
import com.weldatra.advodroid.mediaPicker.internal.ui.PreviewItemFragment
import com.weldatra.advodroid.mediaPicker.internal.ui.SelectedPreviewActivity
import com.weldatra.advodroid.mediaPicker.stickers.StickerSelectActivity
import com.weldatra.advodroid.mediaPicker.stickers.widget.MotionView
import com.weldatra.advodroid.mediaPicker.stickers.widget.entity.ImageEntity
import com.weldatra.advodroid.submitcontent.crop.CropFragment
import com.weldatra.advodroid.submitcontent.crop.CropFragmentActivity
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.testing.composeNodes
import com.weldatra.advodroid.testing.signedInOnDevice
import com.weldatra.advodroid.testing.tap
import com.weldatra.advodroid.testing.tapOnScreen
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A picture shared into the app: cropped, it opens in the preview, whose sticker button opens the
 * picker with the program's stickers (one the server sent without a picture); the picked one is
 * placed on the picture.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class SharedPictureStickerTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.closeSignedIn()

    private val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(400, 200, BufferedImage.TYPE_INT_ARGB), "png", it) }.toByteArray()

    private fun sticker(id: String, thumbnail: String = ""","thumbnail":{"url":"${server.url("/$id.png")}"}""") =
        """{"id":"$id","type":"sticker","attributes":{"identifier":"$id-tag"$thumbnail}}"""

    @OptIn(ExperimentalComposeUiApi::class)
    @Test
    fun stickerPickedOnASharedPictureIsPlacedOnIt() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/api/v3/programs/42/stickers?page=1" -> MockResponse().setBody("""{"data":[${sticker("s1")},${sticker("s2")},${sticker("s3", "")}]}""")
                "/api/v3/programs/42/stickers?page=2" -> MockResponse().setBody("""{"data":[]}""")
                "/s1.png", "/s2.png" -> MockResponse().setBody(Buffer().write(png))
                else -> MockResponse().setBody("{}")
            }
        }
        server.signedInOnDevice()
        val app = RuntimeEnvironment.getApplication()
        val picture = File(app.cacheDir, "shared.png").apply { writeBytes(png) }
        val share = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture))
        val resolved = app.packageManager.resolveActivity(share, 0)!!.activityInfo.name
        assertEquals(SubmitContentActivity::class.java.name, resolved)
        val submit = Robolectric.buildActivity(SubmitContentActivity::class.java, Intent(share).setClassName(app, resolved)).setup().get()

        // The shared picture opens in the crop screen; Done, once it has loaded, hands the cut back.
        val cropping = awaitMain { shadowOf(submit).nextStartedActivityForResult }.intent
        assertEquals(CropFragmentActivity::class.java.name, cropping.component?.className)
        val crop = Robolectric.buildActivity(CropFragmentActivity::class.java, cropping).setup().get()
        awaitMain { (crop.supportFragmentManager.fragments.firstOrNull() as? CropFragment)?.cropImageView?.croppedImage }
        shadowOf(crop).clickMenuItem(R.id.crop_done_menu_item)
        awaitMain { crop.isFinishing.takeIf { it } }
        shadowOf(submit).receiveResult(cropping, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)

        // The cut opens in the preview; its sticker button opens the picker.
        val previewing = awaitMain { shadowOf(submit).nextStartedActivityForResult }.intent
        assertEquals(SelectedPreviewActivity::class.java.name, previewing.component?.className)
        val preview = Robolectric.buildActivity(SelectedPreviewActivity::class.java, previewing).setup().get()
        val page = awaitMain { preview.supportFragmentManager.fragments.filterIsInstance<PreviewItemFragment>().firstOrNull()?.view }
        page.findViewById<View>(R.id.fab_add_sticker).tapOnScreen()
        val open = shadowOf(preview).nextStartedActivityForResult.intent
        assertEquals(StickerSelectActivity::class.java.name, open.component?.className)
        val picker = Robolectric.buildActivity(StickerSelectActivity::class.java, open).setup().get()
        // The grid's cells, once the first page shows (the picker's window isn't redrawn after its
        // content changes, so each round runs the pending layout as a frame would); the second is picked.
        val grid = (picker.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as ViewRootForTest
        val cells = awaitMain {
            grid.measureAndLayoutForTest()
            composeNodes(picker.window.decorView).filter { SemanticsActions.OnClick in it.config }.takeIf { it.size == 3 }
        }
        assertTrue(cells.map { it.size }.toString(), cells.all { it.size.width > 0 && it.size.height > 0 })
        cells[1].tap()
        shadowOf(preview).receiveResult(open, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        val placed = awaitMain { page.findViewById<MotionView>(R.id.main_motion_view).getEntities().takeIf { it.isNotEmpty() } }
        assertEquals(listOf(server.url("/s2.png").toString()), placed.map { (it as ImageEntity).stickerUrl })
    }
}
