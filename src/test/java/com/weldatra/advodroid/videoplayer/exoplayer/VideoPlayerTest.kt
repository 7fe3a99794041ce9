package com.weldatra.advodroid.videoplayer.exoplayer

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import com.weldatra.advodroid.R
import com.weldatra.advodroid.activityfeed.HomeTab
import com.weldatra.advodroid.activityfeed.feedAnswer
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.onScreen
import com.weldatra.advodroid.testing.startedActivities
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/**
 * A video post tapped on the Home tab plays in the player: the spinner shows while the player
 * buffers (the video's answer on its way) and hides once it stops.
 */
@RunWith(AppTestRunner::class)
class VideoPlayerTest {
    private val answered = CountDownLatch(1)
    private val home = HomeTab { request ->
        if (request.requestUrl!!.encodedPath == "/videos/p.mp4") {
            answered.await(20, TimeUnit.SECONDS)
            MockResponse().setBody("no video here") // bytes no extractor reads: the player stops
        } else feedAnswer(request, """{"id":"c2","type":"feed_item","attributes":{"id":"c2","feed_item_id":"f2","content_type":"video",
            "title":"Clip","source_image_alt":"Video post","video":{"url":"${request.requestUrl!!.resolve("/videos/p.mp4")}"},"publication_state":"published"}}""")
    }

    @Before
    fun setUp() = home.start()

    @After
    fun tearDown() {
        answered.countDown()
        home.close()
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun spinnerShowsWhileBuffering() {
        val list = home.list(home.open(), 0)
        startedActivities()
        home.tap(list, "Video post")
        val player = Robolectric.buildActivity(VideoPlayerActivity::class.java, startedActivities().last()).setup().get()
        val spinner = player.findViewById<View>(R.id.progress_bar)

        awaitMain { home.requests.firstOrNull { it.requestUrl!!.encodedPath == "/videos/p.mp4" } }
        awaitMain { spinner.takeIf { it.isShown && it.width > 0 && it.height > 0 } }
        answered.countDown()
        awaitMain { spinner.takeIf { it.visibility == View.GONE } }
        // The failed playback offers Retry; the back button shows its arrow and the tracks button its word, laid out.
        val retry = awaitMain { player.findViewById<Button>(R.id.retry_button).takeIf { it.isShown } }
        val tracks = player.findViewById<Button>(R.id.select_tracks_button)
        assertEquals(listOf("Retry", "Tracks"), listOf(retry, tracks).map { it.onScreen(); it.text.toString() })
        val back = player.findViewById<ImageButton>(R.id.back_button)
        assertTrue(back.onScreen().height() > 0 && back.drawable != null)
    }
}
