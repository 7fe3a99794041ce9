package com.weldatra.advodroid.contentlists

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.google.gson.Gson
import com.weldatra.advodroid.R
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.activity.MainActivity
import com.weldatra.advodroid.api.base.ServiceInfoManager
import com.weldatra.advodroid.model.Program
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.appComponent
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.testing.composeNodes
import com.weldatra.advodroid.testing.tap
import com.weldatra.advodroid.testing.withText
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.util.Collections
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * Menu → Bookmarks: the list asks the server for the member's bookmarked posts and shows them.
 */
@RunWith(AppTestRunner::class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h1400dp")
class BookmarksListTest {
    private val server = MockWebServer()
    private val paths = Collections.synchronizedList(mutableListOf<String>())

    @After
    fun tearDown() = server.closeSignedIn()

    @Test
    fun menuRowListsTheBookmarkedPosts() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                paths.add(request.path!!)
                return if (request.path!!.startsWith("/api/v2/profiles/u1/contents/bookmarked")) MockResponse().setBody(BOOKMARKS)
                else MockResponse().setBody("{}")
            }
        }
        ServiceInfoManager.serverOverride = server.url("/").toString()
        signIn()
        ShadowChoreographer.setPaused(true)
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.newIntentForTab(app, "menu")).setup().get()
        val tabs = main.findViewById<AHBottomNavigation>(R.id.bottom_navigation)
        awaitMain { tabs.itemsCount.takeIf { it > 0 } }
        tabs.setCurrentItem(tabs.itemsCount - 1)
        awaitMain { composeNodes(main.window.decorView).withText(main.getString(R.string.bookmarks)) }.tap()

        val opened = shadowOf(main).nextStartedActivity
        assertEquals(ContentListActivity::class.java.name, opened.component!!.className)
        val list = Robolectric.buildActivity(ContentListActivity::class.java, opened).setup().get()
        val listTabs = list.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout)
        assertEquals(listOf("Latest", "Unread"), (0 until listTabs.tabCount).map { listTabs.getTabAt(it)!!.text.toString() })
        debug({ "paths=$paths texts=${texts(list)}" }) { texts(list).takeIf { it.containsAll(listOf("Wiki tips", "Design week")) } }
        assertTrue(paths.toString(), paths.any { it == "/api/v2/profiles/u1/contents/bookmarked?program=42" })
    }

    companion object {
        const val BOOKMARKS = """{"feed_items":[
            {"id":"c1","type":"article","attributes":{"feed_item_id":"f1","title":"Wiki tips","bookmarked":true,"published_at":"2026-12-15T10:00:00Z"}},
            {"id":"c2","type":"article","attributes":{"feed_item_id":"f2","title":"Design week","bookmarked":true,"published_at":"2026-12-14T10:00:00Z"}}]}"""

        fun signIn() {
            AppStateManager.setProgramId("42")
            AppStateManager.setProgramIdSlug("42acme")
            StateManager.setSessionId("session-1")
            StateManager.setProfileId("u1")
            StateManager.setProgramMembershipStatus("active")
            StateManager.setRegisteredPushNotificationWithServer(true)
            appComponent().programDataCacheManagerProvider.get()
                .setCurrentProgram(Gson().fromJson("""{"id":"42","slug":"acme","name":"Acme"}""", Program::class.java))
        }

        fun <T : Any> debug(what: () -> String, done: () -> T?): T =
            try { awaitMain(20_000, done) } catch (e: IllegalStateException) { throw AssertionError(what(), e) }

        /** The texts the views under [view] show. */
        fun textViews(view: android.view.View): List<String> = when (view) {
            is android.widget.TextView -> listOf(view.text.toString())
            is android.view.ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
            else -> emptyList()
        }

        /** The texts every Compose screen of [activity] shows, after a frame. */
        fun texts(activity: android.app.Activity): List<String> {
            fun roots(v: android.view.View): List<android.view.View> =
                if (v is androidx.compose.ui.platform.ViewRootForTest) listOf(v)
                else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()
            return roots(activity.window.decorView).flatMap { root ->
                composeNodes(root).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
            }
        }
    }
}
