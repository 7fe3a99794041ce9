/*
 * Checks, in one Robolectric test, that tapping each of four Home tab posts starts the screen its
 * content type calls for, with the post's URL passed on. The HomeTab fake server answers with a
 * link, a video, an image and an archived link post. open taps a card by its content description
 * and returns the last intent started. The test inspects that intent or, for the link, builds it
 * into a FeedWebViewActivity. setUp starts the server and tearDown closes it.
 */
package com.weldatra.advodroid.activityfeed

import android.webkit.WebView
import com.weldatra.advodroid.R
import com.weldatra.advodroid.activity.FeedWebViewActivity
import com.weldatra.advodroid.customviews.SCImageViewer
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.startedActivities
import com.weldatra.advodroid.videoplayer.exoplayer.VideoPlayerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A post tapped on the Home tab opens on the screen its kind needs: a link in the app's web view
 * (no custom tab provider here), a video in the player, an image in the image viewer; an archived
 * post opens nothing.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w320dp-h2000dp") // a screen tall enough for the four posts
class OpenPostTest {
    /**
     * The link post and the archived post share this URL, so the archived case is checked by the
     * feed_id extra rather than by the URL.
     */
    private val link = "https://news.example/story"
    private val home = HomeTab { request ->
        feedAnswer(request,
            """{"id":"c1","type":"feed_item","attributes":{"id":"c1","feed_item_id":"f1","content_type":"link","title":"Story","source_image_alt":"Link post","external_content_url":"$link","publication_state":"published"}}""",
            """{"id":"c2","type":"feed_item","attributes":{"id":"c2","feed_item_id":"f2","content_type":"video","title":"Clip","source_image_alt":"Video post","video":{"url":"https://v.example/p.mp4"},"publication_state":"published"}}""",
            """{"id":"c3","type":"feed_item","attributes":{"id":"c3","feed_item_id":"f3","content_type":"image","title":"Photo","source_image_alt":"Image post","feed_preview_image_urls":["https://i.example/a.jpg"],"publication_state":"published"}}""",
            """{"id":"c4","type":"feed_item","attributes":{"id":"c4","feed_item_id":"f4","content_type":"link","title":"Gone","source_image_alt":"Archived post","external_content_url":"$link","publication_state":"archived"}}""")
    }

    @Before
    fun setUp() = home.start()

    @After
    fun tearDown() = home.close()

    /**
     * Sleeps 900 ms before each tap to stay clear of the 800 ms gap; last throws if the tap
     * started nothing.
     */
    private fun open(list: android.view.View, description: String): android.content.Intent {
        Thread.sleep(900) // taps on posts are let through 800 ms apart
        home.tap(list, description)
        return startedActivities().last()
    }

    @Test
    fun eachPostOpensOnItsScreen() {
        val list = home.list(home.open(), 0)
        startedActivities()

        val web = open(list, "Link post")
        val page = Robolectric.buildActivity(FeedWebViewActivity::class.java, web).setup().get()
        assertFalse(page.isFinishing)
        // The web view's last loaded URL must equal the post's external_content_url exactly.
        assertEquals(link, shadowOf(page.findViewById<WebView>(R.id.webview)).lastLoadedUrl)

        val video = open(list, "Video post")
        assertEquals(VideoPlayerActivity::class.java.name, video.component?.className)
        assertEquals("https://v.example/p.mp4", video.dataString)

        val image = open(list, "Image post")
        val pm = RuntimeEnvironment.getApplication().packageManager
        // A non-null result shows the package manager resolves the image intent to a declared
        // activity.
        assertNotNull(pm.resolveActivity(image, 0))
        assertEquals(SCImageViewer::class.java.name to "https://i.example/a.jpg", image.component?.className to image.getStringExtra("image_url"))

        Thread.sleep(900)
        home.tap(list, "Archived post")
        // No started intent may carry feed_id c4 after the archived post is tapped.
        assertTrue(startedActivities().none { it.getStringExtra("feed_id") == "c4" })
    }
}
