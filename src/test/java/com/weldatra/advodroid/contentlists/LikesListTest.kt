/*
 * Tapping a Home tab card's likes count opens the likes list. HomeTab's answer lambda sends LIKES
 * for the post's like-reactions path and a single note card with two likes for every other feed
 * request. The test taps the "2 likes" node, catches the ContentListActivity intent this starts
 * and builds that activity. It then checks the names, the title and count, the hidden tabs, the
 * layout height, and that exactly one reactions page was asked for.
 */
package com.weldatra.advodroid.contentlists

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.weldatra.advodroid.activityfeed.HomeTab
import com.weldatra.advodroid.activityfeed.feedAnswer
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.composeNodes
import com.weldatra.advodroid.testing.tap
import com.weldatra.advodroid.testing.startedActivities
import com.weldatra.advodroid.testing.debug
import com.weldatra.advodroid.testing.onScreen
import com.weldatra.advodroid.testing.texts
import com.weldatra.advodroid.testing.textViews
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/**
 * A Home tab card's "2 likes" opens the likes list, titled Likes (the count beneath), which asks
 * the server who liked the post and lists them in the height under the app bar.
 */
@RunWith(AppTestRunner::class)
class LikesListTest {
    /**
     * Matching on encodedPath ignores the query string, so the program and page_size parameters
     * don't affect routing.
     */
    private val home = HomeTab { request ->
        if (request.requestUrl!!.encodedPath == "/api/v2/contents/c1/reactions/like") MockResponse().setBody(LIKES)
        else feedAnswer(request, """{"id":"c1","type":"feed_item","attributes":{"feed_item_id":"f1","content_type":"note",
            "title":"Hi","published_at":"2026-12-15","reaction_counts":{"likes":2}}}""")
    }

    @Before
    fun setUp() = home.start()

    @After
    fun tearDown() = home.close()

    @Test
    fun likeCountOfACardListsWhoLiked() {
        val list = home.list(home.open(), 0)
        // Finds the Compose node whose Text semantics hold exactly "2 likes", built from the
        // card's likes count, and taps it.
        debug({ "texts=${home.texts(list)}" }) { composeNodes(list).firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "2 likes" } == true } }.tap()
        // lastOrNull takes the newest ContentListActivity intent in case earlier ones were
        // recorded.
        val opened = awaitMain { startedActivities().lastOrNull { it.component?.className == ContentListActivity::class.java.name } }
        val likes = Robolectric.buildActivity(ContentListActivity::class.java, opened).setup().get()
        // Waits until both likers' names from LIKES are shown, reporting texts and request paths
        // if they never appear.
        debug({ "texts=${texts(likes)} requests=${home.requests.map { it.path }}" }) { texts(likes).takeIf { it.containsAll(listOf("Ann Lee", "Bo Park")) } }
        assertTrue(textViews(likes.window.decorView).toString(), textViews(likes.window.decorView).containsAll(listOf("Likes", "2")))
        // Unlike Bookmarks, the likes list has a single page, so its tab row is gone.
        assertEquals(android.view.View.GONE, likes.findViewById<android.view.View>(com.weldatra.advodroid.R.id.tab_layout).visibility)
        val count = likes.findViewById<android.widget.TextView>(com.weldatra.advodroid.R.id.subtitle)
        // The subtitle shows 2, which matches both the card's count and the answer's total.
        assertEquals("2", count.text.toString())
        count.onScreen()
        val content = likes.findViewById<android.view.View>(android.R.id.content)
        // The list container fills the height under the app bar; the next line rules out a 0 == 0
        // pass.
        assertEquals(content.height - likes.findViewById<android.view.View>(com.weldatra.advodroid.R.id.app_bar).height,
            likes.findViewById<android.view.View>(com.weldatra.advodroid.R.id.root_container).height)
        assertTrue(content.height > 0)
        // A single reactions request was made, for the first page of 20, tagged with program 42.
        assertEquals(listOf("/api/v2/contents/c1/reactions/like?program=42&page_size=20"),
            home.requests.map { it.path }.filter { it!!.contains("/reactions/") })
    }

    private companion object {
        /**
         * Two like reactions and a total of 2.
         */
        const val LIKES = """{"reactions":[
            {"id":"r1","user_id":"u7","user_name":"Ann Lee"},{"id":"r2","user_id":"u8","user_name":"Bo Park"}],
            "reaction_info":{"total":2}}"""
    }
}
