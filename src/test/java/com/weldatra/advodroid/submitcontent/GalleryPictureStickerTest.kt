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
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.LayerDrawable
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.JsonParser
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
import com.weldatra.advodroid.mediaPicker.stickers.widget.entity.MotionEntity
import com.weldatra.advodroid.submitcontent.SharedPictureStickerTest.Companion.assertSameShare
import com.weldatra.advodroid.submitcontent.SharedPictureStickerTest.Companion.buttons
import com.weldatra.advodroid.submitcontent.SharedPictureStickerTest.Companion.near
import com.weldatra.advodroid.submitcontent.SharedPictureStickerTest.Companion.png
import com.weldatra.advodroid.submitcontent.SharedPictureStickerTest.Companion.postToNews
import com.weldatra.advodroid.submitcontent.SharedPictureStickerTest.Companion.shareOf
import com.weldatra.advodroid.submitcontent.SharedPictureStickerTest.Companion.shareOnPicture
import com.weldatra.advodroid.submitcontent.channelselection.ChannelsSelectionActivity
import com.weldatra.advodroid.submitcontent.ui.SubmissionMediaView
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.appComponent
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.testing.composeNodes
import com.weldatra.advodroid.testing.debug
import com.weldatra.advodroid.testing.dragOnScreen
import com.weldatra.advodroid.testing.line
import com.weldatra.advodroid.testing.lines
import com.weldatra.advodroid.testing.onScreen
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
import org.junit.Assert.assertFalse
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
 * Pictures from the gallery, from the Submit tab: Image, then "Choose from gallery" opens the
 * system's photo picker, whose two pictures (of one name, from two albums) open in the preview; a
 * page's sticker button opens the picker with the program's stickers (v3, a page at a time: two,
 * then none), and the picked one is placed on that page; a swipe goes to the other page, which gets
 * one too (in either order), and on the second picture (a camera's, larger than the page) a finger
 * moves its sticker; applied on the page shown, the editor shows the pick across its width (a tap on
 * it opens the picker again), its prompts and Post; posted, each uploaded picture is the one picked,
 * holding its sticker where, and as large as, it was shown. Where the program's image effects are on,
 * the preview's own Add sticker places stickers, also after a crop and after a page's last one is dropped,
 * and each page's Crop opens and cuts that page.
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

    private val edge = 0xF0C000
    private val picture = png(300, 200, 0x2040C0, sides = edge)
    private val other = png(3000, 2000, 0x20A040)
    private val tall = png(600, 900, 0x20A040)
    private val stickerPng = png(60, 60, 0xE01010)

    private fun sticker(id: String) =
        """{"id":"$id","type":"sticker","attributes":{"identifier":"$id-tag","thumbnail":{"url":"${server.url("/$id.png")}"}}}"""

    /**
     * The system photo picker's provider: a picked picture's name, size, type and path (its bytes
     * are registered with the resolver): the one file in the folder named after the uri's id.
     */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        override fun getType(uri: Uri) = "image/png"
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor {
            val picture = File(context!!.cacheDir, "gallery/${uri.lastPathSegment}").listFiles()!!.single()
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

    private fun View.pages(): ViewPager2? = when (this) {
        is ViewPager2 -> this
        is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).pages() }
        else -> null
    }

    private lateinit var submit: SubmitContentActivity
    private lateinit var source: AlertDialog
    private lateinit var previewing: Intent
    private lateinit var preview: SelectedPreviewActivity

    private fun answer(r: RecordedRequest): MockResponse? = when (r.path) {
        "/api/v3/programs/42/stickers?page=1" -> MockResponse().setBody("""{"data":[${sticker("s1")},${sticker("s2")}]}""")
        "/api/v3/programs/42/stickers?page=2" -> MockResponse().setBody("""{"data":[]}""")
        "/s1.png", "/s2.png" -> MockResponse().setBody(Buffer().write(stickerPng))
        "/upload/1", "/upload/2" -> MockResponse().setBody("{}")
        else -> when {
            r.path!!.contains("content_channels?") -> MockResponse().setBody("""{"data":[{"id":"7","name":"News"}]}""")
            // One upload url for each picture the app names.
            r.path!!.contains("/submissions/multi_image_upload_urls") -> MockResponse().setBody(
                """{"urls":[${(1..JsonParser.parseString(r.body.clone().readUtf8()).asJsonObject["urls"].asJsonArray.size()).joinToString { """{"url":"${server.url("/upload/$it")}","public_url":"${server.url("/public/$it.png")}"}""" }}]}""")
            r.method == "POST" && r.path!!.startsWith("/api/v2/submissions/") -> MockResponse().setResponseCode(201).setBody("""{"id":"c1"}""")
            else -> null
        }
    }

    /** Submit tab → Image → "Choose from gallery": the system's photo picker gives back [pngs], which open in the preview. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun pickIntoPreview(program: String, vararg pngs: ByteArray) {
        server.signIn(requests, program) { answer(it) }
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(Gallery::class.java, "media")
        val picked = pngs.mapIndexed { i, png ->
            File(app.cacheDir, "gallery/${1000 + i}").mkdirs()
            File(app.cacheDir, "gallery/${1000 + i}/IMG_0001.png").writeBytes(png)
            Uri.parse("content://media/picker/0/com.android.providers.media.photopicker/media/${1000 + i}").also {
                shadowOf(app.contentResolver).registerInputStreamSupplier(it) { png.inputStream() }
            }
        }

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
        submit = Robolectric.buildActivity(SubmitContentActivity::class.java, editing).setup().get()
        source = awaitMain { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing && it.listView.childCount == 2 } }
        val fromGallery = source.listView.getChildAt(0) as TextView
        assertEquals("Choose from gallery", fromGallery.text.toString())
        fromGallery.tapOnScreen()

        // The system's photo picker, answered with the pictures the member picks there.
        val gallery = awaitMain { shadowOf(submit).nextStartedActivityForResult }.intent
        assertEquals(MediaStore.ACTION_PICK_IMAGES, gallery.action)
        shadowOf(submit).receiveResult(gallery, Activity.RESULT_OK, Intent().apply {
            clipData = ClipData.newRawUri(null, picked[0]).apply { picked.drop(1).forEach { addItem(ClipData.Item(it)) } } })

        previewing = awaitMain { shadowOf(submit).nextStartedActivityForResult }.intent
        assertEquals(SelectedPreviewActivity::class.java.name, previewing.component?.className)
        preview = Robolectric.buildActivity(SelectedPreviewActivity::class.java, previewing).setup().get()
    }

    /** The sticker picker [open] was started for: once its grid shows (two stickers; the second page is empty), the [cell]th is picked. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun pickSticker(open: Intent, cell: Int) {
        assertEquals(StickerSelectActivity::class.java.name, open.component?.className)
        val picker = Robolectric.buildActivity(StickerSelectActivity::class.java, open).setup().get()
        // The grid's cells, each at a size.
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
        picker.window.decorView.tapOnScreen(cells[cell])
        awaitMain { picker.takeIf { it.isFinishing } }
        shadowOf(preview).receiveResult(open, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    /** Apply hands the edited pictures back to the editor, once drawn. */
    private fun apply() {
        preview.window.decorView.buttons().first { it.text == preview.getString(R.string.apply) }.tapOnScreen()
        awaitMain(20_000) { preview.takeIf { it.isFinishing } }
        shadowOf(submit).receiveResult(previewing, shadowOf(preview).resultCode, shadowOf(preview).resultIntent)
    }

    /** Post with no channel opens the channel choice, which gives back News; Post sends it. */
    private fun postToNews() {
        awaitMain { appComponent().cacheManagerProvider.get().getChannels().takeIf { it.isNotEmpty() } }
        val post = submit.findViewById<Button>(R.id.submit_button)
        assertEquals(submit.getString(R.string.post), post.text.toString())
        Thread.sleep(600)
        post.tapOnScreen()
        val choice = awaitMain { startedActivities().firstOrNull { it.component?.className == ChannelsSelectionActivity::class.java.name } }
        submit.postToNews(choice, post)
    }

    private fun uploaded(n: Int) = debug({ "${requests.lines()}" }) { synchronized(requests) { requests.firstOrNull { it.method == "PUT" && it.path == "/upload/$n" } } }
        .let { ImageIO.read(it.body.clone().inputStream()) }

    /**
     * A picked picture goes up to the storage url the server gave with the storage's ACL header and
     * none of the API's session; the post that follows goes to the API with the member's session.
     */
    @Test
    fun pictureGoesUpWithTheStorageAclAndThePostWithTheSession() {
        pickIntoPreview("", picture)
        apply()
        postToNews()
        fun sent(line: String) = debug({ "${requests.lines()}" }) { synchronized(requests) { requests.firstOrNull { it.line == line } } }
        val upload = sent("PUT /upload/1")
        assertEquals(listOf("bucket-owner-full-control", null), listOf(upload.getHeader("x-amz-acl"), upload.getHeader("Authorization")))
        assertEquals("WeldaTraAuth sessionId=\"session-1\"", sent("POST /api/v2/submissions/").getHeader("Authorization"))
    }

    @Test
    fun stickersPlacedOnTheSecondPictureThenTheFirstGoOutOnEach() = stickersGoOutOnEach(1, 0)

    @Test
    fun stickersPlacedOnTheFirstPictureThenTheSecondGoOutOnEach() = stickersGoOutOnEach(0, 1)

    /** Three stickers placed on one picture (s1, s2, then s2 again) go out as that picture's list: each sticker once, comma-separated. */
    @Test
    fun threeStickersOnOnePictureGoOutAsItsList() {
        pickIntoPreview("", picture)
        val page = awaitMain { (preview.supportFragmentManager.findFragmentByTag("f0") as? PreviewItemFragment)?.view }
        awaitMain { page.findViewById<ImageView>(R.id.image_view).takeIf { it.width > 0 && it.drawable != null } }
        val layer = page.findViewById<MotionView>(R.id.main_motion_view)
        for ((i, cell) in listOf(0, 1, 1).withIndex()) {
            page.findViewById<FloatingActionButton>(R.id.fab_add_sticker).tapOnScreen()
            pickSticker(shadowOf(preview).nextStartedActivityForResult.intent, cell)
            awaitMain { layer.getEntities().takeIf { it.size == i + 1 } }
        }
        apply()
        postToNews()
        val sent = awaitMain(20_000) { synchronized(requests) { requests.firstOrNull { it.line == "POST /api/v2/submissions/" } } }.body.clone().readUtf8()
        assertEquals("s1-tag,s2-tag", JsonParser.parseString(sent).asJsonObject["images"].asJsonArray.single().asJsonObject["library_item_identifiers"].asString)
    }

    /**
     * With the program's image effects on, the preview's row offers Add sticker. After a crop it places
     * a sticker on the cut picture, where it shows; that page's only sticker, dropped on the delete area,
     * goes with the sticker layer and the page's button; Add sticker then places another, which shows
     * and goes out on the cut picture where it showed.
     */
    @Test
    fun addStickerPlacesStickersAfterACropAndAfterADrop() {
        pickIntoPreview(""","image_effects_enabled":true""", picture)
        val page = awaitMain { (preview.supportFragmentManager.findFragmentByTag("f0") as? PreviewItemFragment)?.view }
        val shown = page.findViewById<ImageView>(R.id.image_view)
        val uncut = awaitMain { (shown.drawable as? BitmapDrawable)?.bitmap }
        fun action(text: Int) = preview.window.decorView.buttons().single { it.text == preview.getString(text) }
        action(R.string.add_sticker).onScreen()
        // Crop shows the crop window; Crop again cuts the picture, which then shows.
        action(R.string.crop).tapOnScreen()
        action(R.string.crop).tapOnScreen()
        val cut = awaitMain { (shown.drawable as? BitmapDrawable)?.bitmap?.takeIf { it != uncut && shown.isShown } }
        val layer = page.findViewById<MotionView>(R.id.main_motion_view)
        fun addSticker(cell: Int): MotionEntity {
            action(R.string.add_sticker).tapOnScreen()
            pickSticker(shadowOf(preview).nextStartedActivityForResult.intent, cell)
            val placed = awaitMain { layer.getEntities().singleOrNull() }
            assertEquals(server.url("/s${cell + 1}.png").toString(), (placed as ImageEntity).stickerUrl)
            // It shows on the picture: the layer covers the picture, and the sticker's centre lies on it.
            assertEquals(shown.onScreen(), layer.onScreen())
            val centre = placed.absoluteCenter()
            assertTrue("$centre", centre.x in 0f..layer.width.toFloat() && centre.y in 0f..layer.height.toFloat())
            return placed
        }
        val first = addSticker(0)
        // A finger drops it on the delete area, at the page's foot: it goes, and the layer and the page's button with it.
        val at = first.absoluteCenter()
        layer.dragOnScreen(at.x, at.y, 0f, page.onScreen().bottom - 8f - layer.onScreen().top - at.y)
        awaitMain { layer.takeIf { it.getEntities().isEmpty() && !it.isShown } }
        assertFalse(page.findViewById<View>(R.id.fab_add_sticker).isShown)
        val shownOn = shareOnPicture(shown, addSticker(1))

        // Applied and posted, the cut picture goes up with the sticker where it showed.
        apply()
        postToNews()
        val uploaded = uploaded(1)
        assertEquals(cut.width.toFloat() / cut.height, uploaded.width.toFloat() / uploaded.height, 0.02f)
        assertSameShare(shownOn, shareOf(uploaded, 0xE01010))
    }

    /**
     * Crop on the first page shows its crop window; after a swipe, the second page's first Crop shows its own
     * (Add sticker places nothing while it is up: the cut comes first, and the page's sticker button is hidden
     * and takes no tap), a finger drags the window's bottom-right handle inwards, and the next Crop cuts it
     * (the button shows again). Both pictures go up, the first as picked, the second the window less the drag.
     */
    @Test
    fun cropOnEachPageOpensThenCutsThePageShown() {
        pickIntoPreview(""","image_effects_enabled":true""", picture, tall)
        val pages = awaitMain { preview.window.decorView.pages() }
        fun page(n: Int) = awaitMain { (preview.supportFragmentManager.findFragmentByTag("f$n") as? PreviewItemFragment)?.view }
        fun action(text: Int) = preview.window.decorView.buttons().single { it.text == preview.getString(text) }
        fun picture(n: Int) = awaitMain { page(n).findViewById<ImageView>(R.id.image_view).takeIf { it.drawable is BitmapDrawable } }
        picture(0)
        action(R.string.crop).tapOnScreen()
        val window = awaitMain { page(0).findViewById<View>(R.id.crop_image).takeIf { it.isShown } }
        window.dragOnScreen(window.width - 20f, 20f, -500f, 0f)
        awaitMain { pages.takeIf { it.currentItem == 1 && it.scrollState == ViewPager2.SCROLL_STATE_IDLE } }
        val shown = picture(1)
        val uncut = (shown.drawable as BitmapDrawable).bitmap
        val button = page(1).findViewById<View>(R.id.fab_add_sticker)
        val sat = button.onScreen()
        action(R.string.crop).tapOnScreen()
        val cropping = awaitMain { page(1).findViewById<View>(R.id.crop_image).takeIf { it.isShown && !shown.isShown } }
        // The window's frame: 90% of the tall picture fitted in the page, centred. A finger drags its bottom-right handle inwards.
        val scale = minOf(cropping.width / 600f, cropping.height / 900f)
        val (right, bottom) = cropping.width / 2f + 270 * scale to cropping.height / 2f + 405 * scale
        cropping.dragOnScreen(right - 4f, bottom - 4f, -300f, -100f)
        // Neither Add sticker nor a finger where the page's sticker button sat starts the sticker picker.
        action(R.string.add_sticker).tapOnScreen()
        val at = cropping.onScreen()
        cropping.dragOnScreen(sat.exactCenterX() - at.left, sat.exactCenterY() - at.top, 0f, 0f)
        assertFalse(button.isShown)
        assertFalse(startedActivities().any { it.component?.className == StickerSelectActivity::class.java.name })
        action(R.string.crop).tapOnScreen()
        val cut = awaitMain { (shown.drawable as? BitmapDrawable)?.bitmap?.takeIf { it != uncut && shown.isShown } }
        assertEquals(sat, button.onScreen())

        apply()
        postToNews()
        val first = uploaded(1)
        assertEquals(listOf(300, 200, 0x2040C0), listOf(first.width, first.height, first.getRGB(150, 100) and 0xFFFFFF))
        val second = uploaded(2)
        assertTrue(near(second.getRGB(second.width / 2, second.height / 2), 0x20A040))
        assertEquals(cut.width.toFloat() / cut.height, second.width.toFloat() / second.height, 0.02f)
        // The window was 540x810 of the picture's pixels; the handle was dragged 304x104 px of the page inwards.
        assertEquals(540 - 304 / scale, second.width.toFloat(), 2f)
        assertEquals(810 - 104 / scale, second.height.toFloat(), 2f)
    }

    /** A sticker is placed on page [first], a swipe goes to page [second], which gets one too, and Apply is tapped there. */
    private fun stickersGoOutOnEach(first: Int, second: Int) {
        pickIntoPreview("", picture, other)
        // Each picture opens in the preview as it was picked; each page's sticker button opens the picker.
        val pages = awaitMain { preview.window.decorView.pages() }
        fun centreColour(n: Int): Int {
            pages.setCurrentItem(n, false) // as a swipe to the page
            val view = awaitMain { (preview.supportFragmentManager.findFragmentByTag("f$n") as? PreviewItemFragment)?.view }
            return awaitMain { ((view.findViewById<ImageView>(R.id.image_view).drawable as? BitmapDrawable)?.bitmap)?.let { it.getPixel(it.width / 2, it.height / 2) and 0xFFFFFF } }
        }
        assertEquals(2, pages.adapter!!.itemCount)
        val colours = listOf(0x2040C0, 0x20A040)
        assertEquals(listOf(second, first).map { colours[it] }, listOf(second, first).map { centreColour(it) })
        fun page(n: Int) = preview.supportFragmentManager.findFragmentByTag("f$n")!!.view!!
        fun shown(n: Int) = awaitMain { page(n).findViewById<ImageView>(R.id.image_view).takeIf { it.width > 0 && it.drawable != null } }
        // The [cell]th sticker of the picker's grid, placed on page [n].
        fun place(n: Int, cell: Int): MotionEntity {
            val add = page(n).findViewById<FloatingActionButton>(R.id.fab_add_sticker)
            assertTrue("${add.drawable}", add.drawable.intrinsicWidth > 0)
            add.tapOnScreen()
            pickSticker(shadowOf(preview).nextStartedActivityForResult.intent, cell)
            val placed = awaitMain { page(n).findViewById<MotionView>(R.id.main_motion_view).getEntities().takeIf { it.isNotEmpty() } }
            assertEquals(listOf(server.url("/s${cell + 1}.png").toString()), placed.map { (it as ImageEntity).stickerUrl })
            return placed.single()
        }
        // On the camera's picture, which fills the page's height, a finger moves the sticker right and down:
        // the picture stays put while the delete area shows in the Crop/Apply row's place, and the sticker
        // follows the finger.
        fun moveOnTheTallPicture(sticker: MotionEntity) {
            val picture = shown(1).onScreen()
            val centre = sticker.absoluteCenter()
            page(1).findViewById<MotionView>(R.id.main_motion_view).dragOnScreen(centre.x, centre.y, 100f, 60f) {
                assertEquals(picture, shown(1).onScreen())
                val delete = page(1).findViewById<TextView>(R.id.deleteItemLayout)
                delete.onScreen()
                assertEquals("Drop here to delete", delete.text.toString())
            }
            assertEquals(centre.x + 100f, sticker.absoluteCenter().x, 1f)
            assertEquals(centre.y + 60f, sticker.absoluteCenter().y, 1f)
        }
        val placed = mutableMapOf(first to place(first, 0))
        if (first == 1) moveOnTheTallPicture(placed[1]!!)

        // A swipe to the other page, started away from the sticker, leaves the sticker where it was.
        val layer = page(first).findViewById<MotionView>(R.id.main_motion_view)
        val before = placed[first]!!.absoluteCenter()
        if (second > first) layer.dragOnScreen(layer.width - 20f, 20f, -500f, 0f) else layer.dragOnScreen(20f, 20f, 500f, 0f)
        awaitMain { pages.takeIf { it.currentItem == second && it.scrollState == ViewPager2.SCROLL_STATE_IDLE } }
        assertEquals(before, placed[first]!!.absoluteCenter())
        placed[second] = place(second, 1)
        if (second == 1) moveOnTheTallPicture(placed[1]!!)

        val shownOn = listOf(0, 1).map { shareOnPicture(shown(it), placed[it]!!) }

        // Apply draws each page's sticker into its picture and hands the pictures back to the editor.
        apply()

        // The editor shows the pick (the first picture across the area's width, its left and right edges
        // in sight, and two files), its prompts and Post, each at a size; a tap on the pick opens the picker again.
        val media = submit.findViewById<SubmissionMediaView>(R.id.submission_media_view)
        val shows = awaitMain { media.findViewById<ImageView>(R.id.media_image).takeIf { it.height > 0 && it.drawable != null } }
        assertEquals(media.width, shows.onScreen().width())
        awaitMain { (shows.drawable.let { if (it is LayerDrawable) it.getDrawable(it.numberOfLayers - 1) else it } as? BitmapDrawable)?.bitmap
            ?.takeIf { it.width == shows.width && listOf(3, it.width / 2, it.width - 4).map { x -> it.getPixel(x, it.height / 2) }
                .zip(listOf(edge, colours[0], edge)).all { (pixel, colour) -> near(pixel, colour) } } }
        val name = awaitMain { media.findViewById<TextView>(R.id.media_name).takeIf { it.text.isNotEmpty() } }
        name.onScreen()
        assertEquals("2 files", name.text.toString())
        assertEquals(listOf("Add a title", "Add a description"), listOf(media.title!!, media.description!!).map { it.onScreen(); it.hint.toString() })
        Thread.sleep(600)
        media.findViewById<View>(R.id.media_view).tapOnScreen()
        val again = awaitMain { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it != source && it.isShowing } }
        assertEquals("Choose from gallery", (again.listView.getChildAt(0) as TextView).text.toString())
        again.cancel()
        postToNews()

        // The queued post uploads the pictures as picked, each holding its red sticker where it was shown,
        // then goes out naming each picture's sticker.
        for (n in 0..1) {
            val uploaded = uploaded(n + 1)
            assertEquals(colours[n], uploaded.getRGB(uploaded.width / 2, 2) and 0xFFFFFF)
            assertSameShare(shownOn[n], shareOf(uploaded, 0xE01010))
        }
        val sent = awaitMain(20_000) { synchronized(requests) { requests.firstOrNull { it.line == "POST /api/v2/submissions/" } } }.body.clone().readUtf8()
        assertTrue(sent, server.url("/public/1.png").toString() in sent && server.url("/public/2.png").toString() in sent)
        assertEquals(listOf(0, 1).map { "s${if (it == first) 1 else 2}-tag" },
            JsonParser.parseString(sent).asJsonObject["images"].asJsonArray.map { it.asJsonObject["library_item_identifiers"].asString })
    }
}
