/*
 * Runs a Home tab against a scripted server that answers the feed with a German note and the
 * single-note path with its English text. The test taps the note, builds the note screen from the
 * intent that tap started, and taps "see translation". Seeing "Hello" in the title proves the note
 * was fetched again, and the query parameter shows how that fetch asked for the translation.
 */
package com.weldatra.advodroid.activityfeed

import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.weldatra.advodroid.R
import com.weldatra.advodroid.databinding.ActivityNoteBinding
import com.weldatra.advodroid.note.NoteActivity
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.composeNodes
import com.weldatra.advodroid.testing.tap
import com.weldatra.advodroid.testing.withText
import com.weldatra.advodroid.testing.startedActivities
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * "See translation" on a note opened from the Home tab asks the server for the post translated;
 * the note then shows the translated title and text.
 */
@RunWith(AppTestRunner::class)
class TranslatePostTest {
    /**
     * Builds one translatable, published note item with the id c7. The title and text are pasted
     * into the JSON as they are, so they must not contain quotes.
     */
    private fun post(title: String, text: String) =
        """{"id":"c7","type":"feed_item","attributes":{"id":"c7","feed_item_id":"f7","content_type":"note","title":"$title",
           "description":"$text","is_translatable":true,"publication_state":"published"}}"""

    /**
     * Only the single-note path gets the English version. Every other request, including the feed,
     * gets the German one followed by a second note, c6.
     */
    private val home = HomeTab { request ->
        if (request.requestUrl!!.encodedPath == "/api/v2/feed/c7")
            MockResponse().setBody("""{"feed_items":[${post("Hello", "Good morning")}]}""")
        else feedAnswer(request, post("Hallo", "Guten Morgen"),
            """{"id":"c6","type":"feed_item","attributes":{"id":"c6","feed_item_id":"f6","content_type":"note","title":"Hi"}}""")
    }

    @Before
    fun setUp() = home.start()

    @After
    fun tearDown() = home.close()

    @Test
    fun translatedPostShowsItsTranslatedTitleAndText() {
        val app = RuntimeEnvironment.getApplication()
        val list = home.list(home.open(), 0)
        // The list must have drawn the note before the tap; otherwise the tap would find no node
        // with "Hallo".
        awaitMain { home.texts(list).takeIf { "Hallo" in it } }
        startedActivities()

        composeNodes(list).withText("Hallo").tap()
        // The tap's started intent is the last one recorded, and the note screen is built from it.
        val note = Robolectric.buildActivity(NoteActivity::class.java, startedActivities().last()).setup().get()
        // The note screen's views are reached through the data binding of the content view's first
        // child.
        val screen = DataBindingUtil.getBinding<ActivityNoteBinding>(note.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        composeNodes(screen.contentActionBar).withText(app.getString(R.string.see_translation)).tap()

        awaitMain { screen.title.text.toString().takeIf { it == "Hello" } }
        assertEquals("Good morning", screen.noteText.text.toString())
        // Takes the first request to the note's path, the refetch, and requires that it asked for
        // translate=true.
        assertEquals("true", home.requests.first { it.requestUrl!!.encodedPath == "/api/v2/feed/c7" }.requestUrl!!.queryParameter("translate"))
    }
}
