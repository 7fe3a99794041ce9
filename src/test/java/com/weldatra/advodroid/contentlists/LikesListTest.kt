package com.weldatra.advodroid.contentlists

import com.weldatra.advodroid.ApplicationConstants
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.base.ServiceInfoManager
import com.weldatra.advodroid.contentlists.BookmarksListTest.Companion.signIn
import com.weldatra.advodroid.contentlists.BookmarksListTest.Companion.texts
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.testing.composeNodes
import com.weldatra.advodroid.testing.tap
import com.weldatra.advodroid.testing.withText
import androidx.compose.ui.semantics.getOrNull
import java.util.concurrent.LinkedBlockingQueue
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * A post card's "N likes" opens the likes list, which asks the server who liked the post and
 * lists them.
 */
@RunWith(AppTestRunner::class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h1400dp")
class LikesListTest {
    private val server = MockWebServer()
    private val likeRequests = LinkedBlockingQueue<String>()

    @After
    fun tearDown() = server.closeSignedIn()

    @Test
    fun likeCountOfACardListsWhoLiked() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                return when {
                    path.startsWith("/api/v2/contents/c1/reactions/like") -> MockResponse().setBody(LIKES).also { likeRequests.add(path) }
                    else -> MockResponse().setBody("{}")
                }
            }
        }
        ServiceInfoManager.serverOverride = server.url("/").toString()
        signIn()
        ShadowChoreographer.setPaused(true)
        val app = RuntimeEnvironment.getApplication()
        // What a card's "2 likes" opens (ActionBottomBarClickHandler.openLikesList).
        val opened = ContentListActivity.createIntent(app, "f1", "c1", ApplicationConstants.ContentListType.LIKE, "2", StateManager.getProfileId())
        val likes = Robolectric.buildActivity(ContentListActivity::class.java, opened).setup().get()
        BookmarksListTest.debug({ "texts=${texts(likes)} likes=$likeRequests" }) { texts(likes).takeIf { it.containsAll(listOf("Ann Lee", "Bo Park")) } }
        assertEquals("/api/v2/contents/c1/reactions/like?program=42&page_size=20", likeRequests.poll())
    }

    private companion object {
        const val LIKES = """{"reactions":[
            {"id":"r1","user_id":"u7","user_name":"Ann Lee"},{"id":"r2","user_id":"u8","user_name":"Bo Park"}],
            "reaction_info":{"total":2}}"""
    }
}
