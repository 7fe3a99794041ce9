package com.weldatra.advodroid.submitcontent

import android.app.Activity
import android.content.Intent
import android.graphics.PointF
import android.graphics.RectF
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.JsonParser
import com.weldatra.advodroid.R
import com.weldatra.advodroid.mediaPicker.internal.ui.PreviewItemFragment
import com.weldatra.advodroid.mediaPicker.internal.ui.SelectedPreviewActivity
import com.weldatra.advodroid.mediaPicker.stickers.StickerSelectActivity
import com.weldatra.advodroid.mediaPicker.stickers.widget.MotionView
import com.weldatra.advodroid.mediaPicker.stickers.widget.entity.ImageEntity
import com.weldatra.advodroid.mediaPicker.stickers.widget.entity.MotionEntity
import com.weldatra.advodroid.submitcontent.channelselection.ChannelsSelectionActivity
import com.weldatra.advodroid.submitcontent.channelselection.SubmissionPublishChannelsModel
import com.weldatra.advodroid.submitcontent.crop.CropFragment
import com.weldatra.advodroid.submitcontent.crop.CropFragmentActivity
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.appComponent
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.testing.composeNodes
import com.weldatra.advodroid.testing.debug
import com.weldatra.advodroid.testing.dragOnScreen
import com.weldatra.advodroid.testing.lines
import com.weldatra.advodroid.testing.mainIntent
import com.weldatra.advodroid.testing.line
import com.weldatra.advodroid.testing.onScreen
import com.weldatra.advodroid.testing.signIn
import com.weldatra.advodroid.testing.tapOnScreen
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO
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
import org.robolectric.annotation.GraphicsMode

/**
 * A picture shared into the app: cropped, it opens in the preview, whose sticker button opens the
 * picker with the program's stickers (one the server sent without a picture; the next page the
 * server fails); the picked one is placed on the picture, where it shows, and moved by a finger;
 * Apply, the channels and Post send the post: the uploaded picture holds the sticker where, and as
 * large as, it was shown. The picture is larger than the page: it shows fit to the page's width.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SharedPictureStickerTest {
    private val server = MockWebServer()
    private val requests = mutableListOf<RecordedRequest>()

    @After
    fun tearDown() = server.closeSignedIn()


    private val blue = 0x2040C0
    private val red = 0xE02020
    private val sticker = png(40, 40, red)

    private fun sticker(id: String, thumbnail: String = ""","thumbnail":{"url":"${server.url("/$id.png")}"}""") =
        """{"id":"$id","type":"sticker","attributes":{"identifier":"$id-tag"$thumbnail}}"""

    private fun answer(r: RecordedRequest): MockResponse? = when (r.path) {
        "/api/v3/programs/42/stickers?page=1" -> MockResponse().setBody("""{"data":[${sticker("s1")},${sticker("s2")},${sticker("s3", "")}]}""")
        // The next page fails on the server: the picker keeps the first page's stickers.
        "/api/v3/programs/42/stickers?page=2" -> MockResponse().setResponseCode(500)
        "/s1.png", "/s2.png" -> MockResponse().setBody(Buffer().write(sticker))
        "/api/v2/submissions/multi_image_upload_urls?program=42" ->
            MockResponse().setBody("""{"urls":[{"url":"${server.url("/upload/1")}","public_url":"${server.url("/media/1.png")}"}]}""")
        "/upload/1" -> MockResponse()
        "/api/v2/submissions/" -> MockResponse().setResponseCode(201).setBody("""{"id":"c1"}""")
        else -> if (r.path!!.contains("content_channels?")) MockResponse().setBody("""{"data":[{"id":"7","name":"News"}]}""") else null
    }

    private fun request(line: String) = synchronized(requests) { requests.firstOrNull { it.line == line } }

    @OptIn(ExperimentalComposeUiApi::class)
    @Test
    fun stickerPickedOnASharedPictureIsPlacedOnItAndPosted() {
        server.signIn(requests) { answer(it) }
        // The member has opened the app (its start loads their profile and the program's channels),
        // then shares a picture into it from another app.
        mainIntent()
        val app = RuntimeEnvironment.getApplication()
        val picture = File(app.cacheDir, "shared.png").apply { writeBytes(png(1600, 900, blue)) }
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
        val shown = page.findViewById<View>(R.id.image_view)
        awaitMain { shown.takeIf { it.width > 0 && it.height > 0 && (it as ImageView).drawable != null } }
        // The sticker button shows its picture.
        val add = page.findViewById<FloatingActionButton>(R.id.fab_add_sticker)
        assertTrue("${add.drawable}", add.onScreen().width() > 0 && add.drawable.intrinsicWidth > 0 && add.drawable.intrinsicHeight > 0)
        add.tapOnScreen()
        val open = shadowOf(preview).nextStartedActivityForResult.intent
        assertEquals(StickerSelectActivity::class.java.name, open.component?.className)
        val picker = Robolectric.buildActivity(StickerSelectActivity::class.java, open).setup().get()
        // The grid's cells, once the first page shows (the picker's window isn't redrawn after its
        // content changes, so each round runs the pending layout as a frame would); the failed
        // second page leaves them there. The second is picked.
        val grid = (picker.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as ViewRootForTest
        fun cells() = awaitMain {
            grid.measureAndLayoutForTest()
            composeNodes(picker.window.decorView).filter { SemanticsActions.OnClick in it.config }.takeIf { it.size == 3 }
        }
        cells()
        awaitMain { request("GET /api/v3/programs/42/stickers?page=2") }
        // The server's answer reaches the picker (a moment on the wall clock).
        Thread.sleep(300)
        val cells = cells()
        assertTrue(cells.map { it.size }.toString(), cells.all { it.size.width > 0 && it.size.height > 0 })
        picker.window.decorView.tapOnScreen(cells[1])
        awaitMain { picker.isFinishing.takeIf { it } }
        shadowOf(preview).receiveResult(open, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        // The sticker shows on the picture: the sticker layer covers the picture, and the sticker's
        // centre lies on the picture on screen.
        val layer = page.findViewById<MotionView>(R.id.main_motion_view)
        val placed = awaitMain { layer.getEntities().takeIf { it.isNotEmpty() } }
        assertEquals(listOf(server.url("/s2.png").toString()), placed.map { (it as ImageEntity).stickerUrl })
        val onPicture = shown.onScreen()
        assertEquals(onPicture, layer.onScreen())
        val centre = placed[0].absoluteCenter()
        val centreOnScreen = PointF(onPicture.left + centre.x, onPicture.top + centre.y)
        assertTrue("$centreOnScreen on $onPicture", RectF(onPicture).contains(centreOnScreen.x, centreOnScreen.y))
        // A finger moves it right and down, still on the picture.
        layer.dragOnScreen(centre.x, centre.y, 100f, 60f)
        val moved = placed[0].absoluteCenter()
        assertTrue("$centre to $moved", Math.abs(moved.x - centre.x - 100f) < 1f && Math.abs(moved.y - centre.y - 60f) < 1f)
        val shownOn = shareOnPicture(shown as ImageView, placed[0])

        // Apply draws the sticker into the picture and hands the edited picture back to the submit screen.
        preview.window.decorView.buttons().first { it.text == preview.getString(R.string.apply) }.tapOnScreen()
        awaitMain { preview.isFinishing.takeIf { it } }
        shadowOf(submit).receiveResult(previewing, shadowOf(preview).resultCode, shadowOf(preview).resultIntent)

        // Post without a channel opens the channel choice, which gives back News; Post then sends it.
        val cache = appComponent().cacheManagerProvider.get()
        debug({ "${requests.lines()} profile ${cache.getProfileData()} channels ${cache.getChannels()}" }) {
            cache.getProfileData()?.takeIf { cache.getChannels().isNotEmpty() } }
        val post = submit.findViewById<View>(R.id.submit_button)
        post.tapOnScreen()
        val choice = awaitMain { shadowOf(submit).nextStartedActivityForResult }.intent
        assertEquals(ChannelsSelectionActivity::class.java.name, choice.component?.className)
        submit.postToNews(choice, post)

        // The picture goes up with the sticker in it, where it was shown; then the post carries it.
        val sent = debug({ "${requests.lines()}" }) { request("POST /api/v2/submissions/") }
        assertEquals("s2-tag", JsonParser.parseString(sent.body.clone().readUtf8()).asJsonObject["images"].asJsonArray[0].asJsonObject["library_item_identifiers"].asString)
        val uploaded = ImageIO.read(request("PUT /upload/1")!!.body.clone().inputStream())
        assertTrue(Integer.toHexString(uploaded.getRGB(2, 2)), near(uploaded.getRGB(2, 2), blue))
        assertSameShare(shownOn, shareOf(uploaded, red))
    }

    companion object {
        /** The channel choice [choice] gives back News; once the editor names it, [post] is tapped again. */
        fun SubmitContentActivity.postToNews(choice: Intent, post: View) {
            shadowOf(this).receiveResult(choice, Activity.RESULT_OK, Intent()
                .putExtra("args", SubmissionPublishChannelsModel(mutableListOf("7")))
                .putExtra(SubmitContentActivity.EXTRA_ACTIVITY_RESULT_CODE, 3453))
            awaitMain { findViewById<TextView>(R.id.send_to_text).text.takeIf { "News" in it } }
            // A moment passes before the next tap, as between a user's taps (the app drops taps closer than 550 ms).
            Thread.sleep(600)
            post.tapOnScreen()
        }

        /** A [width] x [height] PNG of one [colour], its left and right 20 px of [sides] where given. */
        fun png(width: Int, height: Int, colour: Int, sides: Int = colour): ByteArray = ByteArrayOutputStream().also { out ->
            val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
            for (x in 0 until width) for (y in 0 until height) image.setRGB(x, y, if (x < 20 || x >= width - 20) sides else colour)
            ImageIO.write(image, "png", out)
        }.toByteArray()

        /** Where [entity] shows on the picture [shown] draws: shares of the picture's width and height. */
        fun shareOnPicture(shown: ImageView, entity: MotionEntity): RectF {
            val picture = RectF(0f, 0f, shown.drawable.intrinsicWidth.toFloat(), shown.drawable.intrinsicHeight.toFloat())
            shown.imageMatrix.mapRect(picture)
            val at = RectF(0f, 0f, entity.width.toFloat(), entity.height.toFloat()).also { entity.matrix().mapRect(it) }
            return RectF((at.left - picture.left) / picture.width(), (at.top - picture.top) / picture.height(),
                (at.right - picture.left) / picture.width(), (at.bottom - picture.top) / picture.height())
        }

        /** The shares of [image]'s width and height its pixels of [colour] span. */
        fun shareOf(image: BufferedImage, colour: Int): RectF {
            val at = RectF(Float.MAX_VALUE, Float.MAX_VALUE, -1f, -1f)
            for (x in 0 until image.width) for (y in 0 until image.height) if (near(image.getRGB(x, y), colour)) {
                at.left = minOf(at.left, x.toFloat()); at.top = minOf(at.top, y.toFloat())
                at.right = maxOf(at.right, x + 1f); at.bottom = maxOf(at.bottom, y + 1f)
            }
            return RectF(at.left / image.width, at.top / image.height, at.right / image.width, at.bottom / image.height)
        }

        /** The posted sticker spans the shares of the picture it was shown over, within 3%. */
        fun assertSameShare(shown: RectF, posted: RectF) = assertTrue("shown over $shown, posted over $posted",
            listOf(shown.left - posted.left, shown.top - posted.top, shown.right - posted.right, shown.bottom - posted.bottom).all { Math.abs(it) < 0.03f })

        fun near(colour: Int, to: Int) = (0..2).all { Math.abs((colour shr (8 * it) and 0xFF) - (to shr (8 * it) and 0xFF)) < 40 }

        /** The buttons under this view. */
        fun View.buttons(): List<Button> = when (this) {
            is Button -> listOf(this)
            is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).buttons() }
            else -> emptyList()
        }
    }
}
