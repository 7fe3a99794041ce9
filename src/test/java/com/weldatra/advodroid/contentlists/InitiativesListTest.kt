package com.weldatra.advodroid.contentlists

import android.content.Intent
import android.view.View
import com.weldatra.advodroid.R
import com.weldatra.advodroid.ApplicationConstants.ContentListType
import com.weldatra.advodroid.api.base.ServiceInfoManager
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.testing.debug
import com.weldatra.advodroid.testing.signIn
import com.weldatra.advodroid.testing.texts
import com.weldatra.advodroid.testing.textViews
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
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
import org.robolectric.RuntimeEnvironment

/**
 * An initiative's list (nothing in the app opens it yet: started with its intent): the screen asks
 * the server for the tag (its name titles the screen) and for the program's posts of that tag, and shows them
 * (one comes with a blank feed item id: it is kept by its own id) in the height under the app bar; another
 * initiative whose posts fail shows the error, not the first one's posts.
 */
@RunWith(AppTestRunner::class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h1400dp")
class InitiativesListTest {
    private val server = MockWebServer()
    private val requests = CopyOnWriteArrayList<RecordedRequest>()

    @After
    fun tearDown() = server.closeSignedIn()

    @Test
    fun initiativeListShowsTheTagsPosts() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                return MockResponse().setBody(when (request.requestUrl!!.encodedPath) {
                    "/api/v2/programs/42/initiative_tags" -> """{"data":[{"id":"t5","name":"Green office"}]}"""
                    "/api/v2/programs/42/feed" -> if (request.requestUrl!!.queryParameter("initiative_tag_id") == "t6") return MockResponse().setResponseCode(500)
                        else if (request.requestUrl!!.queryParameter("initiative_tag_id") != "t5") """{"feed_items":[]}""" else """{"feed_items":[
                        {"id":"c1","type":"article","attributes":{"feed_item_id":"f1","title":"Bike to work","published_at":"2026-12-15T10:00:00Z"}},
                        {"id":"c2","type":"article","attributes":{"feed_item_id":"","title":"Less paper","published_at":"2026-12-14T10:00:00Z"}}]}"""
                    else -> "{}"
                })
            }
        }
        ServiceInfoManager.serverOverride = server.url("/").toString()
        signIn()
        fun open(tag: String) = Robolectric.buildActivity(ContentListActivity::class.java, Intent(RuntimeEnvironment.getApplication(), ContentListActivity::class.java)
            .putExtra("content_list_type", ContentListType.INITIATIVES).putExtra("initiative_tag_id", tag)).setup().get()
        val list = open("t5")

        val lines = { requests.map { "${it.method} ${it.path}" } }
        debug({ "requests=${lines()} texts=${texts(list)}" }) { texts(list).takeIf { it.containsAll(listOf("Bike to work", "Less paper")) } }
        debug({ "views=${textViews(list.window.decorView)}" }) { textViews(list.window.decorView).takeIf { "Green office" in it } }
        assertEquals(listOf("GET /api/v2/programs/42/feed?program=42&initiative_tag_id=t5", "GET /api/v2/programs/42/initiative_tags?ids%5B%5D=t5"),
            lines().filter { "/programs/42/" in it }.sorted())
        // The list takes the height under the app bar.
        val content = list.findViewById<View>(android.R.id.content)
        assertEquals(content.height - list.findViewById<View>(R.id.app_bar).height, list.findViewById<View>(R.id.root_container).height)
        assertTrue(content.height > 0)

        // Another initiative whose posts fail shows the error, not the first one's posts.
        val other = open("t6")
        val error = other.getString(R.string.login_error_screen)
        val shown = debug({ "requests=${lines()} texts=${texts(other)}" }) { texts(other).takeIf { error in it || "Bike to work" in it } }
        assertFalse(shown.toString(), "Bike to work" in shown)
    }
}
