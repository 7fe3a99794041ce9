package com.weldatra.advodroid.submitcontent.edit

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.weldatra.advodroid.R
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.activityfeed.HomeTab
import com.weldatra.advodroid.activityfeed.feedAnswer
import com.weldatra.advodroid.submitcontent.SubmitContentActivity
import com.weldatra.advodroid.submitcontent.ui.SubmissionMediaView
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.composeNodes
import com.weldatra.advodroid.testing.onScreen
import com.weldatra.advodroid.testing.snackbar
import com.weldatra.advodroid.testing.startedActivities
import com.weldatra.advodroid.testing.tap
import com.weldatra.advodroid.testing.tapOnScreen
import com.weldatra.advodroid.testing.withText
import com.weldatra.advodroid.ui.common.ShareIntentBlankActivity
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Editing the member's published note from its Home card (More → Edit): the note keeps its two
 * channels; what the "more" sheet's comments switch says goes out with the post; the sheet's
 * Archive, once confirmed, moves the post to the archive and sends the post under its own id; an
 * edit the server refuses shows the update failure on the main screen, not the archived message.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class EditPostTest {
    private val channels = """{"data":[{"id":"7","name":"News"},{"id":"8","name":"Sales"},
        {"id":"1","name":"Home","default":true,"feed_filters":[{"type":"all","label":"All"}]}]}"""
    /** Set, the server refuses the edit (the PUT of the post); the rest of the post's requests go through. */
    @Volatile private var editRefused = false
    private val home = HomeTab { r ->
        val path = r.requestUrl!!.encodedPath
        feedAnswer(r, """{"id":"c9","type":"feed_item","attributes":{"id":"c9","feed_item_id":"f9","content_type":"note",
            "title":"Lunch","description":"Friday at noon","content_host":"acme.example","publication_state":"published","is_editable":true,"content_channel_ids":["7","8"]}}""")
            ?: MockResponse().setBody(when {
                path == "/api/v3/programs/42/app_startup" ->
                    """{"program":{"id":"42","slug":"acme","name":"Acme","default_content_channel_id":"1","commenting_enabled":true,"theme":{}},
                       "program_membership":{"id":"m1","advocate_id":"u1","program_id":"42","status":"active"},"feature_flags":[]}"""
                // A member who may set comments on their posts.
                path == "/api/v3/programs/42/profiles/u1" -> """{"data":{"userId":"u1","profile":{"id":"u1","name":"Ada","isPrivate":false,
                    "userRole":"member","publishingConfiguration":{"contentSettings":["comment"]}},"groups":[]}}"""
                path.endsWith("/content_channels") -> channels
                editRefused && r.method == "PUT" && path == "/api/v2/submissions/c9" ->
                    return@HomeTab MockResponse().setResponseCode(500).setBody("""{"errors":["Could not save the post"]}""")
                path.startsWith("/api/v2/submissions/c9") -> """{"id":"c9","type":"note"}"""
                else -> return@HomeTab null
            })
    }
    private val requests get() = home.requests
    /** The main screen the editor was opened from. */
    private lateinit var main: Activity

    @Before
    fun setUp() {
        home.start()
        StateManager.setProfileId("u1")
    }

    @After
    fun tearDown() = home.close()

    /** Home tab → the note's card → More → Edit: the note's editor, once it shows the note's channels. */
    private fun openEditor(): SubmitContentActivity {
        val list = home.list(home.open().also { main = it.requireActivity() }, 0)
        awaitMain { home.texts(list).takeIf { texts -> texts.any { "Friday at noon" in it } } }
        startedActivities()
        home.tap(list, list.context.getString(R.string.more_info))
        val menu = Robolectric.buildActivity(ShareIntentBlankActivity::class.java, awaitMain { startedActivities().lastOrNull() }).setup().get()
        val sheet = awaitMain { (menu.supportFragmentManager.fragments.firstOrNull() as? DialogFragment)?.dialog?.takeIf { it.isShowing } }
        Thread.sleep(600)
        awaitMain { composeNodes(sheet.window!!.decorView).withText(menu.getString(R.string.edit)) }.tap()
        val edit = awaitMain { startedActivities().firstOrNull { it.component?.className == SubmitContentActivity::class.java.name } }
        val editor = Robolectric.buildActivity(SubmitContentActivity::class.java, edit).setup().get()
        awaitMain { editor.findViewById<TextView>(R.id.send_to_text).text.takeIf { "News, Sales" in it } }
        return editor
    }

    /** The "more" sheet of [editor], as it shows once a finger taps the shown "more" button (its icon). */
    private fun sheet(editor: SubmitContentActivity): DialogFragment {
        val more = awaitMain { editor.findViewById<ImageView>(R.id.more_button).takeIf { it.visibility == View.VISIBLE } }
        assertNotNull(more.drawable)
        more.tapOnScreen()
        return awaitMain { (editor.supportFragmentManager.findFragmentByTag("SubmitPreferenceBottomSheet") as DialogFragment?)
            ?.takeIf { it.view != null } }
    }

    private fun <T : View> DialogFragment.views(type: Class<T>): List<T> =
        (view as ViewGroup).let { v -> (0 until v.childCount).map { v.getChildAt(it) }.filterIsInstance(type) }

    /** The edit the worker sends (PUT of the post under its id), as JSON. */
    private fun sentEdit(): JsonObject {
        val put = awaitMain(60_000) { synchronized(requests) { requests.firstOrNull { "${it.method} ${it.path}".startsWith("PUT /api/v2/submissions/c9?") } } }
        return JsonParser.parseString(put.body.clone().readUtf8()).asJsonObject
    }

    @Test
    fun savedNoteKeepsItsChannelsAndTheCommentsChosenInTheSheet() {
        val editor = openEditor()
        val text = editor.findViewById<SubmissionMediaView>(R.id.submission_media_view).description!!
        val post = editor.findViewById<View>(R.id.submit_button)
        // Emptied by mistake, the note can't be saved; retyped, it can.
        text.setText("")
        assertFalse(post.isEnabled)
        text.setText("Friday at one")
        assertTrue(post.isEnabled)

        val sheet = sheet(editor)
        val comments = sheet.views(SwitchCompat::class.java).first { it.text == editor.getString(R.string.submit_preferences_comments) }
        assertFalse(comments.isChecked)
        comments.performClick()
        sheet.dialog!!.cancel()
        awaitMain { sheet.takeIf { it.dialog?.isShowing != true } }
        Thread.sleep(600)
        post.performClick()

        val body = sentEdit()
        assertEquals(body.toString(), "7,8", body["content_channel_ids_list"].asString)
        assertEquals("Friday at one", body["description"].asString)
        assertEquals(body.toString(), "true", body["is_commentable"].asString)
    }

    @Test
    fun archiveFromTheMoreSheetSendsThePostUnderItsId() {
        val editor = openEditor()

        sheet(editor).views(Button::class.java).first { it.text == "Archive" }.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // The queued edit goes out, in the post's channels.
        assertEquals("7,8", sentEdit()["content_channel_ids_list"].asString)
        val lines = synchronized(requests) { requests.map { "${it.method} ${it.path}" } }
        assertTrue(lines.toString(), "POST /api/v2/submissions/c9/archive" in lines)
    }

    @Test
    fun refusedEditOfArchivedPostShowsTheFailure() {
        editRefused = true
        val editor = openEditor()

        sheet(editor).views(Button::class.java).first { it.text == "Archive" }.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // The editor closes; back on the main screen the failure shows on a snackbar, and never the
        // archived message (a toast: the worker has no screen of its own).
        val failure = main.getString(R.string.post_update_failure)
        val archived = main.getString(R.string.post_has_been_archived)
        val bar = awaitMain {
            assertFalse("\"$archived\" shown; sent ${requests.map { it.requestLine }}", ShadowToast.showedToast(archived))
            main.window.decorView.snackbar()?.takeIf { bar -> runCatching { failure in home.texts(bar) }.getOrDefault(false) }
        }
        bar.onScreen()
        val message = composeNodes(bar).withText(failure).boundsInWindow
        assertTrue("$message", message.width > 0 && message.height > 0)
        assertTrue(home.texts(bar).toString(), main.getString(R.string.retry) in home.texts(bar) && archived !in home.texts(bar))
    }
}
