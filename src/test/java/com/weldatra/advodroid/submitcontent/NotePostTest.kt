package com.weldatra.advodroid.submitcontent

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.compose.ui.semantics.getOrNull
import androidx.work.WorkManager
import com.google.gson.JsonParser
import com.weldatra.advodroid.R
import com.weldatra.advodroid.submitcontent.channelselection.ChannelsSelectionActivity
import com.weldatra.advodroid.submitcontent.channelselection.SubmissionPublishChannelsModel
import com.weldatra.advodroid.submitcontent.ui.SubmissionMediaView
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.appComponent
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.testing.composeNodes
import com.weldatra.advodroid.testing.tap
import com.weldatra.advodroid.testing.line
import com.weldatra.advodroid.testing.lines
import com.weldatra.advodroid.testing.openMainScreen
import com.weldatra.advodroid.testing.signIn
import com.weldatra.advodroid.testing.startedActivities
import com.weldatra.advodroid.testing.tapTab
import com.weldatra.advodroid.userprofile.ConfirmIdentityActivity
import com.weldatra.advodroid.workers.content_submission.PostSubmissionWorker
import java.time.Duration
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
import org.robolectric.shadows.ShadowDialog

/**
 * Posting a note from the Submit tab: what is typed, with the note's colour, goes out to the chosen
 * channels (a post without channels opens the channel choice first); a member whose program checks
 * private profiles confirms their identity (first and last name; the photo opens the picker) after "Post"
 * on the warning, and the held post goes out once the server has the name.
 */
@RunWith(AppTestRunner::class)
class NotePostTest {
    private val server = MockWebServer()
    private val requests = mutableListOf<RecordedRequest>()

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
            path.contains("content_channels?") -> MockResponse().setBody("""{"data":[{"id":"7","name":"News"},{"id":"8","name":"Sales"}]}""")
            r.method == "POST" && path.startsWith("/api/v2/submissions/") -> MockResponse().setResponseCode(201).setBody("""{"id":"c1"}""")
            else -> null
        }
    }

    @After
    fun tearDown() {
        server.closeSignedIn()
    }

    /** Main screen → Submit tab → [type]'s editor, once the program's channels and the profile are known. */
    private fun openEditor(type: Int): SubmitContentActivity {
        val tab = openMainScreen().tapTab<SubmissionStatsFragment>(2)
        val tag = tab.context.getString(type)
        awaitMain { composeNodes(tab).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag } }.tap()
        val intent = awaitMain { startedActivities().firstOrNull { it.component?.className == SubmitContentActivity::class.java.name } }
        val cache = appComponent().cacheManagerProvider.get()
        awaitMain { cache.getProfileData()?.takeIf { cache.getChannels().size == 2 } }
        val editor = Robolectric.buildActivity(SubmitContentActivity::class.java, intent).setup().get()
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

    private fun View.inputs(): List<EditText> = when (this) {
        is EditText -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).inputs() }
        else -> emptyList()
    }
}
