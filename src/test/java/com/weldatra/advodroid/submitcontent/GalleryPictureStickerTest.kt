package com.weldatra.advodroid.submitcontent

import android.app.Activity
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.provider.MediaStore.PickerMediaColumns
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.google.android.material.floatingactionbutton.FloatingActionButton
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.weldatra.advodroid.R
import com.weldatra.advodroid.mediaPicker.internal.ui.PreviewItemFragment
import com.weldatra.advodroid.mediaPicker.internal.ui.SelectedPreviewActivity
import com.weldatra.advodroid.mediaPicker.stickers.StickerSelectActivity
import com.weldatra.advodroid.mediaPicker.stickers.widget.MotionView
import com.weldatra.advodroid.mediaPicker.stickers.widget.entity.ImageEntity
import com.weldatra.advodroid.submitcontent.SharedPictureStickerTest.Companion.assertSameShare
import com.weldatra.advodroid.submitcontent.SharedPictureStickerTest.Companion.buttons
import com.weldatra.advodroid.submitcontent.SharedPictureStickerTest.Companion.png
import com.weldatra.advodroid.submitcontent.SharedPictureStickerTest.Companion.shareOf
import com.weldatra.advodroid.submitcontent.SharedPictureStickerTest.Companion.shareOnPicture
import com.weldatra.advodroid.submitcontent.channelselection.ChannelsSelectionActivity
import com.weldatra.advodroid.submitcontent.channelselection.SubmissionPublishChannelsModel
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.appComponent
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.testing.composeNodes
import com.weldatra.advodroid.testing.dragOnScreen
import com.weldatra.advodroid.testing.line
import com.weldatra.advodroid.testing.lines
import com.weldatra.advodroid.testing.openMainScreen
import com.weldatra.advodroid.testing.signIn
import com.weldatra.advodroid.testing.startedActivities
import com.weldatra.advodroid.testing.tapOnScreen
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
import org.robolectric.shadows.ShadowDialog

/**
 * A picture from the gallery, from the Submit tab: Image, then "Choose from gallery" opens the
 * system's photo picker, whose picture opens in the preview; its sticker button opens the picker
 * with the program's stickers (v3, a page at a time: two, then none), and the picked one is placed
 * on the picture and moved by a finger; applied and posted, the uploaded picture holds the sticker
 * where, and as large as, it was shown. The picture, a camera's, is larger than the page.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
// Real pictures: the sticker is drawn into the picture's pixels.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GalleryPictureStickerTest {
    private val server = MockWebServer()
    private val requests = mutableListOf<RecordedRequest>()

    @After
    fun tearDown() = server.closeSignedIn()

    private val picture = png(3000, 2000, 0x2040C0)
    private val stickerPng = png(60, 60, 0xE01010)

    private fun sticker(id: String) =
        """{"id":"$id","type":"sticker","attributes":{"identifier":"$id-tag","thumbnail":{"url":"${server.url("/$id.png")}"}}}"""

    /**
     * The system photo picker's provider: the picked picture's name, size, type and path (its bytes
     * are registered with the resolver).
     */
    class Gallery : ContentProvider() {
        private val picture get() = File(context!!.cacheDir, "gallery/IMG_0001.png")
        override fun onCreate() = true
        override fun getType(uri: Uri) = "image/png"
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor {
            val columns = projection ?: arrayOf(PickerMediaColumns.DISPLAY_NAME, PickerMediaColumns.SIZE, PickerMediaColumns.MIME_TYPE, PickerMediaColumns.DATA)
            return MatrixCursor(columns).apply {
                addRow(columns.map { when (it) {
                    PickerMediaColumns.DISPLAY_NAME -> picture.name
                    PickerMediaColumns.SIZE -> picture.length()
                    PickerMediaColumns.MIME_TYPE -> "image/png"
                    PickerMediaColumns.DATA -> picture.path
                    else -> null
                } })
            }
        }
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    }

    @OptIn(ExperimentalComposeUiApi::class)
    @Test
    fun stickerPickedOnAGalleryPictureIsPlacedOnIt() {
        server.signIn(requests) { r ->
            when (r.path) {
                "/api/v3/programs/42/stickers?page=1" -> MockResponse().setBody("""{"data":[${sticker("s1")},${sticker("s2")}]}""")
                "/api/v3/programs/42/stickers?page=2" -> MockResponse().setBody("""{"data":[]}""")
                "/s1.png", "/s2.png" -> MockResponse().setBody(Buffer().write(stickerPng))
                "/upload/1" -> MockResponse().setBody("{}")
                else -> when {
                    r.path!!.contains("content_channels?") -> MockResponse().setBody("""{"data":[{"id":"7","name":"News"}]}""")
                    r.path!!.contains("/submissions/multi_image_upload_urls") -> MockResponse().setBody(
                        """{"urls":[{"url":"${server.url("/upload/1")}","public_url":"${server.url("/public/1.png")}"}]}""")
                    r.method == "POST" && r.path!!.startsWith("/api/v2/submissions/") -> MockResponse().setResponseCode(201).setBody("""{"id":"c1"}""")
                    else -> null
                }
            }
        }
        val app = RuntimeEnvironment.getApplication()
        File(app.cacheDir, "gallery").mkdirs()
        File(app.cacheDir, "gallery/IMG_0001.png").writeBytes(picture)
        Robolectric.setupContentProvider(Gallery::class.java, "media")
        val picked = Uri.parse("content://media/picker/0/com.android.providers.media.photopicker/media/1000")
        shadowOf(app.contentResolver).registerInputStreamSupplier(picked) { picture.inputStream() }

        // Submit tab → Image: the post editor opens and offers the gallery or the camera.
        val main = openMainScreen()
        val tabs = main.findViewById<AHBottomNavigation>(R.id.bottom_navigation)!!
        awaitMain { tabs.getViewAtPosition(2)?.takeIf { tabs.itemsCount == 5 } }.tapOnScreen()
        // The pager slides to the tab in the frames' draw passes, which Robolectric doesn't run.
        val pager = main.findViewById<ViewPager>(R.id.view_pager)!!
        awaitMain { pager.computeScroll(); pager.takeIf { it.scrollX == 2 * it.width } }
        val tab = awaitMain { main.supportFragmentManager.fragments.filterIsInstance<SubmissionStatsFragment>().firstOrNull()?.view }
        val image = main.getString(R.string.image)
        tab.tapOnScreen(awaitMain { composeNodes(tab).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == image } })
        val editing = awaitMain { startedActivities().firstOrNull { it.component?.className == SubmitContentActivity::class.java.name } }
        val submit = Robolectric.buildActivity(SubmitContentActivity::class.java, editing).setup().get()
        val source = awaitMain { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing && it.listView.childCount == 2 } }
        val fromGallery = source.listView.getChildAt(0) as TextView
        assertEquals("Choose from gallery", fromGallery.text.toString())
        fromGallery.tapOnScreen()

        // The system's photo picker, answered with the picture the member picks there.
        val gallery = awaitMain { shadowOf(submit).nextStartedActivityForResult }.intent
        assertEquals(MediaStore.ACTION_PICK_IMAGES, gallery.action)
        shadowOf(submit).receiveResult(gallery, Activity.RESULT_OK, Intent().apply { clipData = ClipData.newRawUri(null, picked) })

        // The picture opens in the preview; its sticker button opens the picker.
        val previewing = awaitMain { shadowOf(submit).nextStartedActivityForResult }.intent
        assertEquals(SelectedPreviewActivity::class.java.name, previewing.component?.className)
        val preview = Robolectric.buildActivity(SelectedPreviewActivity::class.java, previewing).setup().get()
        val page = awaitMain { preview.supportFragmentManager.fragments.filterIsInstance<PreviewItemFragment>().firstOrNull()?.view }
        val shown = awaitMain { page.findViewById<ImageView>(R.id.image_view).takeIf { it.width > 0 && it.drawable != null } }
        val add = page.findViewById<FloatingActionButton>(R.id.fab_add_sticker)
        assertTrue("${add.drawable}", add.drawable.intrinsicWidth > 0)
        add.tapOnScreen()
        val open = shadowOf(preview).nextStartedActivityForResult.intent
        assertEquals(StickerSelectActivity::class.java.name, open.component?.className)
        val picker = Robolectric.buildActivity(StickerSelectActivity::class.java, open).setup().get()
        // The grid's cells, once the first page (two stickers; the second page is empty) shows, each
        // at a size; the second is picked with a finger.
        val cells = try {
            awaitMain(20_000) {
                composeNodes(picker.window.decorView).filter { SemanticsActions.OnClick in it.config }.takeIf { it.size == 2 }
            }
        } catch (e: IllegalStateException) {
            val stored = appComponent().applicationDataBaseProvider.get().openHelper.readableDatabase
                .query("SELECT id FROM sticker").use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
            throw AssertionError("no two stickers in the grid; stored $stored; sent ${requests.lines().filter { "sticker" in it }}", e)
        }
        assertTrue(cells.map { it.boundsInWindow }.toString(), cells.all { it.size.width > 0 && it.size.height > 0 })
        picker.window.decorView.tapOnScreen(cells[1])
        awaitMain { picker.takeIf { it.isFinishing } }
        shadowOf(preview).receiveResult(open, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        val placed = awaitMain { page.findViewById<MotionView>(R.id.main_motion_view).getEntities().takeIf { it.isNotEmpty() } }
        assertEquals(listOf(server.url("/s2.png").toString()), placed.map { (it as ImageEntity).stickerUrl })
        // A finger moves it right and down, still on the picture.
        val centre = placed[0].absoluteCenter()
        page.findViewById<View>(R.id.main_motion_view).dragOnScreen(centre.x, centre.y, 100f, 60f)
        assertEquals(centre.x + 100f, placed[0].absoluteCenter().x, 1f)
        assertEquals(centre.y + 60f, placed[0].absoluteCenter().y, 1f)
        val shownOn = shareOnPicture(shown, placed[0])

        // Apply draws the sticker into the picture and hands the picture back to the editor.
        preview.window.decorView.buttons().first { it.text == preview.getString(R.string.apply) }.tapOnScreen()
        awaitMain(20_000) { preview.takeIf { it.isFinishing } }
        shadowOf(submit).receiveResult(previewing, shadowOf(preview).resultCode, shadowOf(preview).resultIntent)

        // Post with no channel opens the channel choice, which gives back News; Post sends it.
        awaitMain { appComponent().cacheManagerProvider.get().getChannels().takeIf { it.isNotEmpty() } }
        submit.findViewById<View>(R.id.submit_button).tapOnScreen()
        val choice = awaitMain { startedActivities().firstOrNull { it.component?.className == ChannelsSelectionActivity::class.java.name } }
        shadowOf(submit).receiveResult(choice, Activity.RESULT_OK, Intent()
            .putExtra("args", SubmissionPublishChannelsModel(mutableListOf("7")))
            .putExtra(SubmitContentActivity.EXTRA_ACTIVITY_RESULT_CODE, 3453))
        awaitMain { submit.findViewById<TextView>(R.id.send_to_text).text.takeIf { "News" in it } }
        // A moment passes before the next tap, as between a user's taps (the app drops taps closer than 550 ms).
        Thread.sleep(600)
        submit.findViewById<View>(R.id.submit_button).tapOnScreen()

        // The queued post uploads the picture, which holds the red sticker on the blue picture, then goes out.
        val upload = awaitMain(20_000) { synchronized(requests) { requests.firstOrNull { it.method == "PUT" && it.path == "/upload/1" } } }
        val uploaded = ImageIO.read(upload.body.clone().inputStream())
        assertEquals(0x2040C0, uploaded.getRGB(2, 2) and 0xFFFFFF)
        assertSameShare(shownOn, shareOf(uploaded, 0xE01010))
        val post = awaitMain(20_000) { synchronized(requests) { requests.firstOrNull { it.line == "POST /api/v2/submissions/" } } }
        assertTrue(post.body.clone().readUtf8(), server.url("/public/1.png").toString() in post.body.clone().readUtf8())
    }
}
