package com.weldatra.advodroid.submitcontent.edit

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import com.weldatra.advodroid.R
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.submitcontent.SubmitContentActivity
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.appComponent
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.testing.openMainScreen
import com.weldatra.advodroid.testing.signedInOnDevice
import com.weldatra.advodroid.testing.startedActivities
import com.weldatra.advodroid.util.Cache
import com.weldatra.advodroid.util.feed.FeedDataUtil
import com.weldatra.advodroid.util.network.JsonUtil
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

/**
 * Editing a published note from its card's menu (Edit): the "more" sheet's Archive, once
 * confirmed, moves the post to the archive and sends the post, under its own id, to the server.
 */
@RunWith(AppTestRunner::class)
class EditPostTest {
    private val server = MockWebServer()
    private val requests = mutableListOf<RecordedRequest>()

    @After
    fun tearDown() {
        server.closeSignedIn()
    }

    /** An active member (u1) of program 42, signed in and online, who may publish posts they edit. */
    private fun signIn() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                synchronized(requests) { requests.add(request) }
                val path = request.path!!
                return MockResponse().setBody(when {
                    path.contains("/programs/42/app_startup") ->
                        """{"program":{"id":"42","slug":"acme","name":"Acme","allow_mobile_content_submission":true,"server_base_url":"${server.url("/")}"},
                           "program_membership":{"id":"m1","advocate_id":"u1","program_id":"42","status":"active"},"feature_flags":[]}"""
                    path.startsWith("/api/v3/programs/42/profiles/u1") && !path.contains("/profiles/u1/") ->
                        """{"data":{"userId":"u1","profile":{"id":"u1","name":"Ada","isPrivate":false,"userRole":"member",
                           "publishingConfiguration":{"editContentConfig":["publish"]}},"groups":[]}}"""
                    path.contains("content_channels?") -> """{"data":[{"id":"7","name":"News"},{"id":"8","name":"Sales"}]}"""
                    path.startsWith("/api/v2/submissions/c9") -> """{"id":"c9","type":"note"}"""
                    else -> "{}"
                })
            }
        }
        server.signedInOnDevice()
        StateManager.setProfileId("u1")
        StateManager.setRegisteredPushNotificationWithServer(true)
    }

    /** Launcher → main screen → a card's menu → Edit: the editor of post c9, once the member's profile is known. */
    private fun openEditor(): SubmitContentActivity {
        val main = openMainScreen()
        val cache = appComponent().cacheManagerProvider.get()
        awaitMain { cache.getProfileData() }
        // The card's post, as the feed keeps it for its menu; Edit opens it so.
        val post = JsonUtil.getGson().fromJson("""{"id":"c9","type":"note","attributes":{"id":"c9","feed_item_id":"f9","content_type":"note",
            "title":"Lunch","description":"Friday at noon","publication_state":"published","content_channel_ids":["7"]}}""", Feed::class.java)
        Cache.getInstance().feedCache[post.id] = FeedDataUtil.prepareFeed(post, false, null, null, "42")
        SubmitContentActivity.start(main, post)
        val edit = awaitMain { startedActivities().firstOrNull { it.component?.className == SubmitContentActivity::class.java.name } }
        return Robolectric.buildActivity(SubmitContentActivity::class.java, edit).setup().get()
    }

    @Test
    fun archiveFromTheMoreSheetSendsThePostUnderItsId() {
        signIn()
        val editor = openEditor()

        awaitMain { editor.findViewById<View>(R.id.more_button).takeIf { it.visibility == View.VISIBLE } }.performClick()
        val sheet = awaitMain { editor.supportFragmentManager.findFragmentByTag("SubmitPreferenceBottomSheet")?.view as ViewGroup? }
        (0 until sheet.childCount).map { sheet.getChildAt(it) }.filterIsInstance<Button>().first { it.text == "Archive" }.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // The queued edit goes out.
        awaitMain(60_000) { synchronized(requests) { requests.firstOrNull { "${it.method} ${it.path}".startsWith("PUT /api/v2/submissions/c9?") } } }
        val lines = synchronized(requests) { requests.map { "${it.method} ${it.path}" } }
        assertTrue(lines.toString(), "POST /api/v2/submissions/c9/archive" in lines)
        assertTrue(lines.toString(), lines.any { it.startsWith("PUT /api/v2/submissions/c9?") })
    }
}
