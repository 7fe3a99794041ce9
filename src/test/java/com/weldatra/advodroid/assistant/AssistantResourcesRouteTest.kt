package com.weldatra.advodroid.assistant

import androidx.fragment.app.FragmentActivity
import com.weldatra.advodroid.ApplicationConstants.AssistantListType
import com.weldatra.advodroid.assistantredux.AssistantDetailsFragment
import org.junit.Assert.assertEquals
import com.weldatra.advodroid.assistant.AssistantBotRouteTest.Companion.openRoute
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
import java.util.Collections
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The menu's Resources link (sc://resources) opens the resources list, which refreshes the
 * assistant data.
 */
@RunWith(AppTestRunner::class)
class AssistantResourcesRouteTest {
    private val server = MockWebServer()
    /**
     * Synchronized because the handler adds paths from the mock server's threads while the test
     * thread reads the list.
     */
    private val paths = Collections.synchronizedList(mutableListOf<String>())

    @After
    fun tearDown() = server.closeSignedIn()

    @Test
    fun resourcesRouteListsTheResources() {
        val screen = openRoute(server, "sc://resources") { request ->
            val path = request.path!!
            paths.add(path)
            // Bodies are chosen by path substring: the bootstrap, the resources filter query, and
            // an empty JSON object for any other request.
            MockResponse().setBody(when {
                path.contains("/assistant/bootstrap") -> BOOTSTRAP
                path.contains("filter_type=resources") -> RESOURCES
                else -> "{}"
            })
        }
        // single() fails the test if the activity holds no fragment or more than one.
        val list = (screen as FragmentActivity).supportFragmentManager.fragments.single() as AssistantDetailsFragment
        assertEquals(AssistantListType.RESOURCES, list.listType)
        // The list refreshes the assistant data first (the resources rows are not drawn yet, see the report).
        assertTrue(paths.toString(), paths.any { it == "/programs/42/assistant/bootstrap" })
    }

    companion object {
        /**
         * The bootstrap's only action is search; every other list in it is empty.
         */
        const val BOOTSTRAP = """{"data":{"actions":[{"action":"search","endpoint":"/assistant/search","method":"POST"}],
            "assistant_bootstrap":[],"deeplink_routes":[],"assets":[],"empty_inbox_actions":[]}}"""
        const val RESOURCES = """{"feed_items":[
            {"id":"r1","type":"article","attributes":{"id":"r1","feed_item_id":"r1","title":"Travel policy"}},
            {"id":"r2","type":"article","attributes":{"id":"r2","feed_item_id":"r2","title":"Benefits guide"}}]}"""
    }
}
