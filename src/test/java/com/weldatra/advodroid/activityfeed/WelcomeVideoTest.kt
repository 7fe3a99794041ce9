/*
 * Every request goes to feedAnswer, which serves a welcome video item ahead of a note. The test
 * waits for the video's title and description, taps the confirm button, then waits for a
 * membership request and checks its method, path and body.
 */
package com.weldatra.advodroid.activityfeed

import com.weldatra.advodroid.R
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.composeNodes
import com.weldatra.advodroid.testing.tap
import com.weldatra.advodroid.testing.withText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/**
 * The welcome video card on the Home tab: it shows the video's title, and confirming it tells the
 * server the member watched it (the membership update).
 */
@RunWith(AppTestRunner::class)
class WelcomeVideoTest {
    /**
     * The note after the video gives the feed a second item; the video's own JSON carries the
     * title and description checked below.
     */
    private val home = HomeTab { request ->
        feedAnswer(request,
            """{"id":"w1","type":"welcome_video","attributes":{"id":"w1","feed_item_id":"fw","title":"Welcome aboard","description":"Start here","video":{"url":"https://v.example/w.mp4"}}}""",
            """{"id":"c7","type":"feed_item","attributes":{"id":"c7","feed_item_id":"f7","content_type":"note","title":"Hi"}}""")
    }

    @Before
    fun setUp() = home.start()

    @After
    fun tearDown() = home.close()

    @Test
    fun confirmingTheWelcomeVideoMarksItWatched() {
        val list = home.list(home.open(), 0)
        // Both texts must be on screen before the confirm button is looked for, or the tap could
        // miss it.
        awaitMain { home.texts(list).takeIf { "Welcome aboard" in it && "Start here" in it } }

        composeNodes(list).withText(RuntimeEnvironment.getApplication().getString(R.string.confirm)).tap()
        // Waits for the first request whose path mentions program_memberships; awaitMain keeps
        // retrying while it is null.
        val update = awaitMain { home.requests.firstOrNull { it.requestUrl!!.encodedPath.contains("program_memberships") } }
        assertEquals("PUT /api/v2/program_memberships/m1", "${update.method} ${update.requestUrl!!.encodedPath}")
        // The body is read as UTF-8 and must carry the watched flag set to true.
        assertTrue(update.body.readUtf8().contains("\"welcome_video_watched\":true"))
    }
}
