package com.weldatra.advodroid.submitcontent

import android.app.Activity
import android.content.ClipData
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.widget.ImageView
import com.weldatra.advodroid.submitcontent.crop.CropFragmentActivity
import com.weldatra.advodroid.submitcontent.crop.TrimVideoFragment
import java.io.File
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.compose.ui.semantics.getOrNull
import androidx.work.WorkManager
import com.google.gson.JsonParser
import com.weldatra.advodroid.R
import com.weldatra.advodroid.submitcontent.SharedPictureStickerTest.Companion.buttons
import com.weldatra.advodroid.submitcontent.channelselection.ChannelsSelectionActivity
import com.weldatra.advodroid.submitcontent.channelselection.SubmissionPublishChannelsModel
import com.weldatra.advodroid.submitcontent.ui.SubmissionMediaView
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.appComponent
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.testing.closeScreen
import com.weldatra.advodroid.testing.composeNodes
import com.weldatra.advodroid.testing.tap
import com.weldatra.advodroid.testing.line
import com.weldatra.advodroid.testing.lines
import com.weldatra.advodroid.testing.onScreen
import com.weldatra.advodroid.testing.openMainScreen
import com.weldatra.advodroid.testing.signIn
import com.weldatra.advodroid.testing.startedActivities
import com.weldatra.advodroid.testing.tapOnScreen
import com.weldatra.advodroid.testing.tapTab
import com.weldatra.advodroid.userprofile.ConfirmIdentityActivity
import com.weldatra.advodroid.workers.content_submission.PostSubmissionWorker
import java.time.Duration
import java.util.Collections
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/**
 * Posting a note from the Submit tab: what is typed, with the note's colour, goes out to the chosen
 * channels (a post without channels opens the channel choice first); a member whose program checks
 * private profiles confirms their identity (first and last name; the photo opens the picker) after "Post"
 * on the warning, and the held post goes out once the server has the name. An article, from the same
 * tab, goes out with the body written in its body editor (it has no description field to replace it),
 * and a tap on its media area opens the picture picker. A video picked in the system's picker opens
 * in the trim screen (no progress shown before a trim) and, saved there, shows in the editor. A link
 * typed in its dialog (titled, with its prompt) is previewed by the server and goes out with the post.
 * A note left unsent is kept as it is typed and offered again, with its text, when the note editor opens next.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class NotePostTest {
    private val server = MockWebServer()
    private val requests = mutableListOf<RecordedRequest>()
    private val editors = mutableListOf<ActivityController<SubmitContentActivity>>()

    /** The program's channels, as the server lists them. */
    @Volatile private var channels = """[{"id":"7","name":"News"},{"id":"8","name":"Sales"}]"""

    /** Whether the member's profile is private: the profile the server gives back with their name is not. */
    @Volatile private var private = false

    private fun signIn(private: Boolean) {
        this.private = private
        server.signIn(requests, ""","private_profile_check_enabled":true""") { r -> answer(r) }
    }

    private fun answer(r: RecordedRequest): MockResponse? {
        val path = r.path!!
        if (r.method == "PUT") private = false
        return when {
            path.startsWith("/api/v3/programs/42/profiles/u1") && !path.contains("/profiles/u1/") -> MockResponse().setBody(
                """{"data":{"userId":"u1","profile":{"id":"u1","name":"Ada","isPrivate":$private,"isIdentityConfirmationRequired":$private},"groups":[]}}""")
            path.contains("content_channels?") -> MockResponse().setBody("""{"data":$channels}""")
            r.method == "POST" && path.startsWith("/api/v2/submissions/") -> MockResponse().setResponseCode(201).setBody("""{"id":"c1"}""")
            path.endsWith("/link_previews") -> MockResponse().setBody("""{"url":"https://ourfair.com/","title":"Our fair"}""")
            else -> null
        }
    }

    @After
    fun tearDown() {
        server.closeSignedIn()
    }

    /** Main screen → Submit tab ([tab], if open) → [type]'s editor, once the program's channels and the profile are known. */
    private fun openEditor(type: Int, tab: View = openMainScreen().tapTab<SubmissionStatsFragment>(2)): SubmitContentActivity {
        val tag = tab.context.getString(type)
        awaitMain { composeNodes(tab).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag } }.tap()
        val intent = awaitMain { startedActivities().firstOrNull { it.component?.className == SubmitContentActivity::class.java.name } }
        val cache = appComponent().cacheManagerProvider.get()
        awaitMain { cache.getProfileData()?.takeIf { cache.getChannels().size == 2 } }
        val editor = Robolectric.buildActivity(SubmitContentActivity::class.java, intent).also { editors += it }.setup().get()
        // The editor loads the channels afresh.
        awaitMain { requests.lines().count { "/content_channels?" in it }.takeIf { it >= 2 } }
        awaitMain { cache.getChannels().size.takeIf { it == 2 } }
        return editor
    }

    private fun SubmitContentActivity.type(title: String, text: String) {
        val media = findViewById<SubmissionMediaView>(R.id.submission_media_view)
        media.title!!.setText(title)
        media.description!!.setText(text)
    }

    /** Taps Post with no channel: the channel choice opens, and it gives back [ids]. */
    private fun SubmitContentActivity.chooseChannels(vararg ids: String) {
        findViewById<View>(R.id.submit_button).performClick()
        val choice = awaitMain { startedActivities().firstOrNull { it.component?.className == ChannelsSelectionActivity::class.java.name } }
        shadowOf(this).receiveResult(choice, Activity.RESULT_OK, Intent()
            .putExtra("args", SubmissionPublishChannelsModel(ids.toMutableList()))
            .putExtra(SubmitContentActivity.EXTRA_ACTIVITY_RESULT_CODE, 3453))
        awaitMain { findViewById<TextView>(R.id.send_to_text).text.takeIf { "Sales" in it } }
        // A moment passes before the next tap, as between a user's taps (the app drops taps closer than
        // 550 ms on the wall clock).
        Thread.sleep(600)
    }

    @Test
    fun typedNoteGoesOutToTheChosenChannels() {
        signIn(private = false)
        val note = openEditor(R.string.note)
        note.type("Team lunch", "Friday at noon")
        note.chooseChannels("7", "8")

        note.findViewById<View>(R.id.submit_button).performClick()

        // The queued post goes out.
        val post = awaitMain(60_000) { synchronized(requests) { requests.firstOrNull { it.line == "POST /api/v2/submissions/" } } }
        val body = JsonParser.parseString(post.body.clone().readUtf8()).asJsonObject
        assertEquals("note", body["content_type"].asString)
        assertEquals("Team lunch", body["title"].asString)
        assertEquals("Friday at noon", body["description"].asString)
        assertEquals("7,8", body["content_channel_ids_list"].asString)
        assertTrue(body.toString(), body["color"].asString.matches(Regex("#[0-9A-F]{6}")))
    }

    @Test
    fun channelChoiceShowsItsSectionsAgainOnceTheSearchIsCleared() {
        // News publishes at once, Sales needs approval: the channel choice lists them in two sections.
        channels = """[{"id":"7","name":"News","publishing_configuration":{"type":"publish"}},
            {"id":"8","name":"Sales","publishing_configuration":{"type":"submit"}}]"""
        signIn(private = false)
        val note = openEditor(R.string.note)
        note.type("Team lunch", "Friday at noon")
        note.findViewById<View>(R.id.submit_button).performClick()
        val choosing = awaitMain { startedActivities().firstOrNull { it.component?.className == ChannelsSelectionActivity::class.java.name } }
        val screen = Robolectric.buildActivity(ChannelsSelectionActivity::class.java, choosing).setup().get().window.decorView
        // The headings and channels the list shows, laid out with a size, top to bottom.
        val sections = listOf("PUBLISH NOW", "News", "NEEDS APPROVAL", "Sales")
        fun list() = composeNodes(screen).filter { it.boundsInWindow.width > 0 && it.boundsInWindow.height > 0 }
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }.filter { it in sections }
        fun search(query: String) = awaitMain { composeNodes(screen).firstOrNull { it.config.contains(SemanticsActions.SetText) } }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(query))
        assertEquals(sections, awaitMain { list().takeIf { "Sales" in it } })

        // A search matching one channel lists it alone; cleared, the list shows both sections again.
        search("news")
        assertEquals(listOf("News"), awaitMain { list().takeIf { "Sales" !in it } })
        search("")
        assertEquals(sections, awaitMain { list().takeIf { "Sales" in it } })
    }

    @Test
    fun privateMemberConfirmsTheirIdentityAfterTheWarning() {
        signIn(private = true)
        val editor = openEditor(R.string.note)
        editor.type("", "Hello")
        editor.chooseChannels("7", "8")

        editor.findViewById<View>(R.id.submit_button).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        val confirm = awaitMain(10_000) { startedActivities().firstOrNull { it.component?.className == ConfirmIdentityActivity::class.java.name } }
        assertTrue(WorkManager.getInstance(editor).getWorkInfosByTag(PostSubmissionWorker::class.java.simpleName).get().isEmpty())

        // The member types their name; with a blank last name it can't be sent.
        val screen = Robolectric.buildActivity(ConfirmIdentityActivity::class.java, confirm).setup().get()
        fun input(hint: Int) = awaitMain { screen.window.decorView.inputs().firstOrNull { it.hint == screen.getString(hint) }
            ?.takeIf { DataBindingUtil.findBinding<ViewDataBinding>(it)?.hasPendingBindings() == false } }
        val submit = screen.findViewById<Button>(R.id.submit_button)
        val avatar = awaitMain { screen.findViewById<View>(R.id.avatar_view).takeIf { it.width > 0 && it.height > 0 && submit.width > 0 } }
        assertEquals("Confirm", submit.text.toString())
        // The photo offers a new picture from the library, in the system's photo picker.
        avatar.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        assertEquals(MediaStore.ACTION_PICK_IMAGES, shadowOf(screen).nextStartedActivityForResult.intent.action)
        input(R.string.first_name).setText("Ada")
        input(R.string.last_name).setText(" ")
        assertFalse(submit.isEnabled)
        input(R.string.last_name).setText("Lovelace")
        assertTrue(submit.isEnabled)
        // A moment passes, as while a user types (the editor drops a post closer than 550 ms to the last tap).
        Thread.sleep(600)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        submit.performClick()

        val put = awaitMain { synchronized(requests) { requests.firstOrNull { it.method == "PUT" } } }
        assertEquals("/api/v3/programs/42/profiles/u1", put.requestUrl!!.encodedPath)
        assertEquals(JsonParser.parseString("""{"user":{"first_name":"Ada","last_name":"Lovelace"}}"""),
            JsonParser.parseString(put.body.clone().readUtf8()))
        // The profile the server gives back is no longer private: the screen closes, and the held post goes out.
        awaitMain { screen.takeIf { it.isFinishing } }
        shadowOf(editor).receiveResult(confirm, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        val post = awaitMain(60_000) { synchronized(requests) { requests.firstOrNull { it.line == "POST /api/v2/submissions/" } } }
        assertEquals("Hello", JsonParser.parseString(post.body.clone().readUtf8()).asJsonObject["description"].asString)
    }

    @Test
    fun articleGoesOutWithTheBodyWrittenInItsEditor() {
        signIn(private = false)
        val article = openEditor(R.string.article)
        val media = article.findViewById<SubmissionMediaView>(R.id.submission_media_view)
        // The channel selector shows its arrow, and no empty band shows on the new post.
        assertTrue(article.findViewById<ImageView>(R.id.channel_arrow).apply { onScreen() }.drawable != null)
        assertEquals(emptyList<View>(), article.window.decorView.emptyBands())
        // The title shows its prompt; there is no description field, an article's description being its body.
        media.title!!.onScreen()
        assertEquals("Add a title (required)", media.title!!.hint.toString())
        assertFalse(media.description!!.isShown)
        media.title!!.setText("Our fair")

        // A finger on the body opens the body editor; what is written there comes back with Done.
        Thread.sleep(600)
        media.richTextView.tapOnScreen()
        val editing = awaitMain { startedActivities().firstOrNull { it.component?.className == ActivityEditArticle::class.java.name } }
        val editor = Robolectric.buildActivity(ActivityEditArticle::class.java, editing).setup().get()
        val body = editor.window.decorView.inputs().single()
        body.onScreen()
        assertEquals(editor.getString(R.string.submission_write_your_article), body.hint.toString())
        body.setText("Our fair in pictures")
        editor.window.decorView.buttons().single { it.text == editor.getString(R.string.done) }.tapOnScreen()
        shadowOf(article).receiveResult(editing, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)

        // A finger on the media area (its word shown) opens the picture picker's sources.
        val area = media.findViewById<TextView>(R.id.media_action)
        assertEquals(article.getString(R.string.submission_action_upload_cover), area.text.toString())
        Thread.sleep(600)
        area.tapOnScreen()
        val source = awaitMain { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing && it.listView.childCount == 2 } }
        assertEquals("Choose from gallery", (source.listView.getChildAt(0) as TextView).text.toString())
        source.cancel()

        article.chooseChannels("7", "8")
        val post = article.findViewById<Button>(R.id.submit_button)
        assertEquals(article.getString(R.string.post), post.text.toString())
        post.tapOnScreen()

        // The article goes out as a form in the query.
        val sent = awaitMain(60_000) { synchronized(requests) { requests.firstOrNull { it.method == "POST" && it.requestUrl!!.encodedPath == "/api/v2/submissions/" } } }.requestUrl!!
        assertEquals("$sent", listOf("article", "Our fair", "7,8"), listOf("content_type", "title", "content_channel_ids_list").map { sent.queryParameter(it) })
        assertTrue("$sent", listOf("body", "description").all { "Our fair in pictures" in sent.queryParameter(it)!! })
    }

    /**
     * Video, from the Submit tab: the video picked in the system's picker opens in the trim screen on
     * its copy, of one track, [duration] ms long by its metadata where given.
     */
    private fun pickVideo(duration: String?): Pair<SubmitContentActivity, Intent> {
        signIn(private = false)
        val app = RuntimeEnvironment.getApplication()
        File(app.cacheDir, "gallery/2000").mkdirs()
        val clip = File(app.cacheDir, "gallery/2000/clip.mp4").apply { writeBytes(ByteArray(256) { it.toByte() }) }
        Robolectric.setupContentProvider(GalleryPictureStickerTest.Gallery::class.java, "media")
        val picked = Uri.parse("content://media/picker/0/com.android.providers.media.photopicker/media/2000")
        shadowOf(app.contentResolver).registerInputStreamSupplier(picked) { clip.inputStream() }

        val video = openEditor(R.string.video)
        val source = awaitMain { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing && it.listView.childCount == 2 } }
        (source.listView.getChildAt(0) as TextView).tapOnScreen()
        val gallery = awaitMain { shadowOf(video).nextStartedActivityForResult }.intent
        assertEquals(MediaStore.ACTION_PICK_IMAGES, gallery.action)
        shadowOf(video).receiveResult(gallery, Activity.RESULT_OK, Intent().apply { clipData = ClipData.newRawUri(null, picked) })

        // The trim screen opens on the video's copy, a 3 s video of one track, with no progress bar shown.
        val trimming = awaitMain { shadowOf(video).nextStartedActivityForResult }.intent
        assertEquals(CropFragmentActivity::class.java.name, trimming.component?.className)
        val copy = trimming.getParcelableExtra<Uri>("videoUri")!!
        duration?.let { ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, copy), MediaMetadataRetriever.METADATA_KEY_DURATION, it) }
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(app, copy, null), MediaFormat.createVideoFormat("video/avc", 320, 240), ByteArray(64) { 7 })
        return video to trimming
    }

    @Test
    fun videoPickedAndTrimmedShowsInTheEditor() {
        val (video, trimming) = pickVideo("3000")
        val trim = Robolectric.buildActivity(CropFragmentActivity::class.java, trimming).setup().get()
        val screen = awaitMain { trim.supportFragmentManager.fragments.filterIsInstance<TrimVideoFragment>().firstOrNull()?.view }
        screen.findViewById<View>(R.id.video_trimmer).onScreen()
        assertFalse(screen.findViewById<View>(R.id.progress_bar).isShown)
        screen.buttons().single { it.text == trim.getString(R.string.save) }.tapOnScreen()
        awaitMain(20_000) { trim.takeIf { it.isFinishing } }
        shadowOf(video).receiveResult(trimming, shadowOf(trim).resultCode, shadowOf(trim).resultIntent)

        // The editor shows the video as it goes out (its placeholder and file name), at a size, with the fields' prompts.
        val trimmed = shadowOf(trim).resultIntent.getParcelableExtra<Uri>("videoUri")!!
        val media = video.findViewById<SubmissionMediaView>(R.id.submission_media_view)
        val name = awaitMain { media.findViewById<TextView>(R.id.media_name).takeIf { it.text.isNotEmpty() } }
        assertEquals(File(trimmed.path!!).name, name.text.toString())
        name.onScreen()
        media.findViewById<ImageView>(R.id.media_image).onScreen()
        assertEquals(listOf("Add a title", "Add a description"), listOf(media.title!!, media.description!!).map { it.onScreen(); it.hint.toString() })
        assertEquals(video.getString(R.string.post), video.findViewById<Button>(R.id.submit_button).text.toString())
    }

    /**
     * A video without its length in its metadata still opens in the trim screen; its timeline's frames
     * can't be read, and that failure reaches no default uncaught-exception handler (on a device the
     * platform's, which ends the app).
     */
    @Test
    fun videoWithoutItsLengthStillOpensInTheTrimScreen() {
        val uncaught = Collections.synchronizedList(mutableListOf<Throwable>())
        val before = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught += e }
        try {
            val (_, trimming) = pickVideo(duration = null)
            val trim = Robolectric.buildActivity(CropFragmentActivity::class.java, trimming).setup().get()
            val screen = awaitMain { trim.supportFragmentManager.fragments.filterIsInstance<TrimVideoFragment>().firstOrNull()?.view }
            // The timeline reads its frames in the background, once laid out: that ends logged, or in the handler.
            awaitMain { (uncaught.isNotEmpty() || ShadowLog.getLogsForTag("TimeLineView").isNotEmpty()).takeIf { it } }
            assertEquals(emptyList<Throwable>(), uncaught.toList())
            screen.findViewById<View>(R.id.video_trimmer).onScreen()
            screen.buttons().single { it.text == trim.getString(R.string.save) }.onScreen()
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
    }

    @Test
    fun linkTypedInItsDialogGoesOut() {
        signIn(private = false)
        val link = openEditor(R.string.link)
        // The link's dialog opens at once; cancelled, it leaves no empty band, and a finger on the link field opens it again.
        fun dialog() = awaitMain { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).tapOnScreen()
        assertEquals(emptyList<View>(), link.window.decorView.emptyBands())
        Thread.sleep(600)
        link.findViewById<View>(R.id.media_action).tapOnScreen()
        val dialog = dialog()
        assertEquals("Add a link", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.apply { onScreen() }.text.toString())
        val field = dialog.window!!.decorView.inputs().single()
        field.onScreen()
        assertEquals("Paste or type a link", field.hint.toString())
        field.setText("ourfair.com")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).tapOnScreen()

        // The link goes to the server for its preview, whose title fills the title field; then the post goes out with it.
        val preview = awaitMain { synchronized(requests) { requests.firstOrNull { it.path!!.endsWith("/link_previews") } } }
        assertEquals("https://ourfair.com", JsonParser.parseString(preview.body.clone().readUtf8()).asJsonObject["url"].asString)
        val media = link.findViewById<SubmissionMediaView>(R.id.submission_media_view)
        awaitMain { media.title!!.text.toString().takeIf { it == "Our fair" } }
        link.chooseChannels("7", "8")
        link.findViewById<Button>(R.id.submit_button).tapOnScreen()
        val post = awaitMain(60_000) { synchronized(requests) { requests.firstOrNull { it.line == "POST /api/v2/submissions/" } } }
        val sent = JsonParser.parseString(post.body.clone().readUtf8()).asJsonObject
        assertEquals(listOf("link", "https://ourfair.com/", "Our fair"), listOf("content_type", "url", "title").map { sent[it].asString })
    }

    @Test
    fun noteLeftUnsentIsOfferedAgainWithItsText() {
        signIn(private = false)
        val tab = openMainScreen().tapTab<SubmissionStatsFragment>(2)
        openEditor(R.string.note, tab).type("Team lunch", "Friday at noon")
        // The editor keeps the note in progress every 5 s; then the member leaves the app and the system closes the editor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        editors.single().closeScreen()
        // A moment passes before the next tap (the app drops taps closer than 550 ms on the wall clock).
        Thread.sleep(600)

        // The note editor, opened again from the Submit tab, offers the note in progress; continued, its text shows again.
        val note = openEditor(R.string.note, tab)
        val prompt = awaitMain(10_000) { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        assertEquals(note.getString(R.string.work_in_progress), prompt.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.apply { onScreen() }.text.toString())
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).apply { assertEquals(note.getString(R.string.text_continue), text.toString()) }.tapOnScreen()
        val media = note.findViewById<SubmissionMediaView>(R.id.submission_media_view)
        assertEquals(listOf("Team lunch", "Friday at noon"), listOf(media.title!!, media.description!!).map { it.onScreen(); it.text.toString() })
    }

    /** Views shown with a height but nothing in them: a text with no words nor prompt, a picture with no drawable. */
    private fun View.emptyBands(): List<View> = when {
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).emptyBands() }
        !isShown || height == 0 -> emptyList()
        this is TextView && text.isEmpty() && hint.isNullOrEmpty() -> listOf(this)
        this is ImageView && drawable == null -> listOf(this)
        else -> emptyList()
    }

    private fun View.inputs(): List<EditText> = when (this) {
        is EditText -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).inputs() }
        else -> emptyList()
    }
}
