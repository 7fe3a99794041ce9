/*
 * Runs two Robolectric tests against a HomeTab fake server whose feed holds two notes: Policy,
 * which only asks to be acknowledged, and Budget, which also has a pending approval. Each test
 * opens its note through openNote. That helper taps the note's card, catches the NoteActivity
 * intent and builds the activity from it. The test then taps Compose nodes in the note and waits
 * for the matching request to reach the server. setUp starts the server before each test and
 * tearDown closes it afterwards.
 */
package com.weldatra.advodroid.activityfeed

import android.view.View
import android.widget.ImageView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import com.weldatra.advodroid.R
import com.weldatra.advodroid.note.NoteActivity
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.composeNodes
import com.weldatra.advodroid.testing.onScreen
import com.weldatra.advodroid.testing.tap
import com.weldatra.advodroid.testing.withText
import com.weldatra.advodroid.testing.startedActivities
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * A note opened from its Home tab card: a must-read note's "I have read this" sends the
 * acknowledgement; a note awaiting approval, once read, sends the approval when confirmed, and its
 * "Read" label stays.
 */
@RunWith(AppTestRunner::class)
class NoteActionsTest {
    /**
     * Label pair spliced into both acknowledgement objects: the tests tap the first text and then
     * wait for the second to take its place.
     */
    private val read = """"label":"I have read this","acked_label":"Read""""
    /**
     * Every request is answered by feedAnswer with these two items. Budget's approve and reject
     * actions post to one endpoint and differ only in their payload.
     */
    private val home = HomeTab { request ->
        feedAnswer(request,
            """{"id":"c9","type":"feed_item","attributes":{"id":"c9","feed_item_id":"f9","content_type":"note","title":"Policy","source_image_alt":"Policy","publication_state":"published",
                "acknowledgement":{$read,"action":{"request":{"endpoint":"api/v2/contents/c9/acks","method":"POST"}}}}}""",
            """{"id":"c10","type":"feed_item","attributes":{"id":"c10","feed_item_id":"f10","content_type":"note","title":"Budget","source_image_alt":"Budget","publication_state":"published",
                "acknowledgement":{$read,"action":{"request":{"endpoint":"api/v2/contents/c10/acks","method":"POST"}}},
                "approval":{"approval_state":"pending","complete_label":"Your approval is needed",
                  "approve_action":{"text":"Approve","action":{"request":{"endpoint":"api/v2/contents/c10/approvals","method":"POST","payload":"{\"decision\":\"approve\"}"}}},
                  "reject_action":{"text":"Reject","action":{"request":{"endpoint":"api/v2/contents/c10/approvals","method":"POST","payload":"{\"decision\":\"reject\"}"}}}}}}""")
    }

    @Before
    fun setUp() = home.start()

    @After
    fun tearDown() = home.close()

    /** Taps the Home tab card of the note titled [title]; gives its action bar once the note is open. */
    private fun openNote(title: String): View {
        // The card's text is awaited before searching, so the tap waits until the feed has filled
        // the list at index 0.
        val list = home.list(home.open(), 0)
        awaitMain { home.texts(list).takeIf { title in it } }
        // The result is discarded; after the tap, the last started intent whose class name is
        // NoteActivity is the one taken.
        startedActivities()
        // first throws if no node's click action is labelled with the title.
        composeNodes(list).first { it.config.getOrNull(SemanticsActions.OnClick)?.label == title }.tap()
        val intent = awaitMain { startedActivities().lastOrNull { it.component?.className == NoteActivity::class.java.name } }
        // The recorded intent is built into the activity by hand and set up through its lifecycle;
        // the decor view lets the tests search both views and Compose nodes.
        return Robolectric.buildActivity(NoteActivity::class.java, intent).setup().get().window.decorView
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun mustReadIsAcknowledged() {
        val note = openNote("Policy")
        // The note is read (its view reaches the server) before it is acknowledged.
        awaitMain { home.requests.firstOrNull { it.requestUrl!!.encodedPath == "/api/v2/contents/c9/reactions/view" } }
        Thread.sleep(900) // taps are let through 800 ms apart
        composeNodes(note).withText("I have read this").tap()
        awaitMain { home.texts(note).takeIf { "Read" in it && "I have read this" !in it } }
        // Waits up to 10_000 for a path ending in /acks, then compares only method and path.
        val ack = awaitMain(10_000) { home.requests.firstOrNull { it.requestUrl!!.encodedPath.endsWith("/acks") } }
        assertEquals("POST /api/v2/contents/c9/acks", "${ack.method} ${ack.requestUrl!!.encodedPath}")
        // The close button shows its picture, laid out.
        val close = note.findViewById<ImageView>(R.id.backButton)
        // A positive on-screen height shows the button was laid out; its drawable must also be
        // set.
        assertTrue(close.onScreen().height() > 0 && close.drawable != null)
    }

    @Test
    fun approvalIsSentAndReadStays() {
        val note = openNote("Budget")
        Thread.sleep(900)
        composeNodes(note).withText("I have read this").tap()
        awaitMain { home.texts(note).takeIf { "Read" in it } }
        Thread.sleep(900)
        composeNodes(note).withText("Approve").tap()
        // Approve first brings up a confirmation dialog; the test taps the dialog's button
        // carrying the R.string.approve text.
        val dialog = awaitMain { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        composeNodes(dialog.window!!.decorView).withText(RuntimeEnvironment.getApplication().getString(R.string.approve)).tap()
        val approve = awaitMain(10_000) { home.requests.firstOrNull { it.requestUrl!!.encodedPath.contains("/approvals") } }
        // The expected path ends with a slash after approvals, and the body must equal the approve
        // payload rather than the reject one.
        assertEquals("POST /api/v2/contents/c10/approvals/ {\"decision\":\"approve\"}", "${approve.method} ${approve.requestUrl!!.encodedPath} ${approve.body.readUtf8()}")
        // The note stays read.
        Thread.sleep(500)
        // After a further 500 ms the texts must still hold Read and not the acknowledgement label;
        // all texts are printed on failure.
        val texts = home.texts(note)
        assertTrue(texts.toString(), "Read" in texts && "I have read this" !in texts)
    }
}
