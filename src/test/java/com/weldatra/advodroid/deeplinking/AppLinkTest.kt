/*
 * Checks deep-link routing for a signed-in member of program 42. setUp points the app at a
 * MockWebServer, stores the session, program and membership state, and saves the program as
 * sign-in would. Each test opens a link through the shared openLink helper, which returns the
 * intent that reached the given screen, and checks the extras that screen receives. Two tests go
 * on to build the target screen and check what it fetches and shows. The dispatcher answers the
 * startup, one profile and the org chart, and gives an empty object for everything else.
 */
package com.weldatra.advodroid.deeplinking

import com.weldatra.advodroid.assistant.AssistantContentActivity
import android.net.Uri
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldatra.advodroid.R
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.userprofile.UserProfileActivity
import com.weldatra.advodroid.userprofile.ViewOrgChartProfileActivity
import com.weldatra.advodroid.userprofile.orgChart.OrgChartActivity
import com.weldatra.advodroid.activity.MainActivity
import com.weldatra.advodroid.api.base.ServiceInfoManager
import com.weldatra.advodroid.api.network.ConnectionStateMonitor
import com.weldatra.advodroid.channeldetails.ChannelFeedActivity
import com.weldatra.advodroid.explore.DiscoverActivity
import com.weldatra.advodroid.journey.JourneyWebViewActivity
import com.weldatra.advodroid.shortcuts.ShortcutActivity
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.appComponent
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.openLink
import com.weldatra.advodroid.model.Program
import com.weldatra.advodroid.util.network.JsonUtil
import com.weldatra.advodroid.testing.closeSignedIn
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Links opened from outside the app by a signed-in, active member: the system resolves each VIEW
 * intent through the manifest to the deep-link handler, which refreshes the program from the
 * server and opens the link's screen with the link's values.
 */
@RunWith(AppTestRunner::class)
class AppLinkTest {
    /**
     * Fake backend. It is started explicitly in setUp, because its URL is needed before any
     * request is made.
     */
    private val server = MockWebServer()
    /**
     * Records "METHOD path" lines from the server's threads; synchronized so the test thread can
     * read them safely.
     */
    private val paths = java.util.Collections.synchronizedList(mutableListOf<String>())
    /**
     * Volatile because the test thread changes it while the dispatcher thread reads it for each
     * startup answer.
     */
    @Volatile private var membership = "active"

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                paths.add(request.method + " " + path)
                return when {
                    // The membership status in STARTUP is swapped for the current value, so after
                    // the switch below the startup answer says "guest".
                    path.startsWith("/api/v3/programs/42/app_startup") -> MockResponse().setBody(STARTUP.replace("active", membership))
                    // Exact match on the path without its query, so that only u5's own profile
                    // gets GRACE.
                    path.substringBefore('?') == "/api/v3/programs/42/profiles/u5" -> MockResponse().setBody(GRACE)
                    path.startsWith("/api/v3/programs/42/profiles/u2/organization") -> MockResponse().setBody(ORG_CHART)
                    else -> MockResponse().setBody("{}")
                }
            }
        }
        server.start()
        ServiceInfoManager.serverOverride = server.url("/").toString()
        AppStateManager.setProgramId("42")
        AppStateManager.setProgramIdSlug("42acme")
        // The bootstrap URL points at the mock server too, so bootstrap calls don't leave the
        // test.
        AppStateManager.setBootstrapJson("""{"bootstrap":{"url":"${server.url("/")}","token":"","enabled":true}}""")
        StateManager.setSessionId("session-1")
        StateManager.setProgramMembershipStatus("active")
        // The app's connection monitor is registered before any link is opened.
        ConnectionStateMonitor.register(RuntimeEnvironment.getApplication())
        // The member's program, stored as sign-in stores it.
        appComponent().programsRepositoryProvider.get()
            .saveProgram(JsonUtil.getGson().fromJson("""{"id":"42","slug":"acme","name":"Acme","org_slug":"acme-org"}""", Program::class.java))
            .blockingAwait()
    }

    @After
    fun tearDown() {
        server.closeSignedIn()
    }

    @Test
    fun routesAndProgramLinksOpenTheirScreenWithTheLinksValues() {
        for ((link, route) in listOf(
            "sc://posts/42" to "sc://posts/42",
            "sc://feed_filters/featured" to "sc://feed_filters/featured",
            "sc://search/people?query=%7B%22term%22%3A%22ada%22%7D" to "sc://search/people?query=%7B%22term%22%3A%22ada%22%7D",
            "https://acme.example/acme-org/acme/posts/42" to "sc://posts/42?",
            "sc://assistant/integrations/7/settings" to "sc://assistant/integrations/7/settings",
            "sc://explore" to "sc://explore",
        )) {
            val opened = openLink(link, MainActivity::class.java).getStringExtra("deep_link_uri")
            // A prefix match is used because the handler may append parameters to the route.
            assertTrue("$link gave $opened", opened?.startsWith(route) == true)
        }
        // The assistant inbox, a channel under explore and discover each bypass MainActivity and
        // hand their value to their own screen.
        assertEquals("sc://assistant/inbox", openLink("sc://assistant/inbox", AssistantContentActivity::class.java).getStringExtra("deep_link_uri"))
        assertEquals("c1", openLink("sc://explore/c1", ChannelFeedActivity::class.java).getStringExtra("id"))
        assertEquals(true, openLink("sc://discover", DiscoverActivity::class.java).getBooleanExtra("is_deep_link_flag", false))
    }

    @Test
    fun programsWebLinksNameTheProgramAndItsOrganization() {
        // The program's slug in capitals still names the program: its own slug goes on.
        for ((link, screen) in listOf("https://acme.example/acme-org/acme/posts/42" to MainActivity::class.java,
                "https://acme.example/acme-org/ACME/channels/c1" to ChannelFeedActivity::class.java)) {
            // The forwarded route carries the program's id, its stored slug and its organization's
            // slug. A link with "ACME" still yields "acme", because the stored slug is what is
            // passed on.
            val opened = Uri.parse(openLink(link, screen).getStringExtra("deep_link_uri"))
            assertEquals(link, listOf("42", "acme", "acme-org"), listOf("program", "program_slug", "org_slug").map { opened.getQueryParameter(it) })
        }
    }

    @Test
    fun shortcutLinkOpensTheShortcutWithItsItemAndPayload() {
        // Both query values of the shortcut link reach ShortcutActivity unchanged.
        val shortcut = openLink("adv://feedItemDetail?item_id=s7&payload=p1", ShortcutActivity::class.java)
        assertEquals("s7" to "p1", shortcut.getStringExtra("item_id") to shortcut.getStringExtra("payload"))
    }

    @Test
    fun journeyLinkOpensTheJourneyMessage() {
        // msgid in the link becomes the message_id extra.
        val journey = openLink("exampleapp://journeywebview/?msgid=m1", JourneyWebViewActivity::class.java)
        assertEquals("m1", journey.getStringExtra("message_id"))
    }

    @Test
    fun orgChartLinkListsTheMembersPeopleAndATapOpensAProfile() {
        val link = openLink("sc://org_chart?user_id=u2", OrgChartActivity::class.java)
        assertEquals("u2", link.getStringExtra("user_id"))

        val chart = Robolectric.buildActivity(OrgChartActivity::class.java, link).setup().get()
        val list = chart.findViewById<RecyclerView>(R.id.rv_org_chart_list)
        // Each poll measures and lays out the list by hand so RecyclerView creates its rows. It
        // waits until all three people in ORG_CHART are shown.
        val rows = awaitMain {
            list.measure(0, 0); list.layout(0, 0, 1000, 2000)
            (0 until list.childCount).map { list.getChildAt(it) }.takeIf { it.size == 3 }
        }
        // The name sits in the first child of the row's first child. Rows keep the server's order.
        assertEquals(listOf("Grace", "Ada", "Alan"), rows.map { (((it as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(0) as TextView).text.toString() })
        assertTrue(paths.any { it.startsWith("GET /api/v3/programs/42/profiles/u2/organization?") })

        // The person's card (the row's frame around it only follows a link the server gives).
        (rows[1] as ViewGroup).getChildAt(0).performClick()
        // The tap's intent is taken from Robolectric's queue of started activities.
        val profile = awaitMain { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        // The second row's member is u3, so the profile opens for u3.
        assertEquals(ViewOrgChartProfileActivity::class.java.name to "u3", profile.component?.className to profile.getStringExtra("user_id"))
    }

    /** A member's profile link opens that member's profile, shown from the server's answer; a guest is told to join. */
    @Test
    fun profileLinkOpensTheMembersProfileAndTellsAGuestToJoin() {
        val link = openLink("sc://profiles/u5", UserProfileActivity::class.java)
        assertEquals("u5" to true, link.getStringExtra("user_id") to link.getBooleanExtra("is_deep_link_flag", false))
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java, link).setup().get()
        // Waits until the profile name comes from GRACE, which shows the screen used the server's
        // answer.
        awaitMain { profile.findViewById<TextView>(R.id.profile_name)?.text?.takeIf { it.toString() == "Grace" } }
        assertTrue(paths.any { it.startsWith("GET /api/v3/programs/42/profiles/u5") })

        // Both the server's answer and the app's stored status switch to guest before the next
        // link.
        membership = "guest"
        StateManager.setProgramMembershipStatus("guest")
        // As a guest, the profile link stays on MainActivity and shows the join toast instead of
        // opening a profile.
        openLink("sc://profiles/u6", MainActivity::class.java)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.guest_mode_profile), ShadowToast.getTextOfLatestToast())
    }

    private companion object {
        /**
         * Profile answer for u5.
         */
        const val GRACE = """{"data":{"userId":"u5","profile":{"id":"u5","name":"Grace"},"groups":[]}}"""
        /**
         * Org chart for u2: the current user at level 0 and two reports at level 1.
         */
        const val ORG_CHART = """{"data":[{"id":"u2","name":"Grace","jobTitle":"Lead","level":0,"currentUser":true,"hasSubordinates":true},
            {"id":"u3","name":"Ada","jobTitle":"Engineer","level":1},{"id":"u4","name":"Alan","level":1}]}"""
        /**
         * Startup answer; its membership status is the one value the dispatcher replaces.
         */
        const val STARTUP = """{"program":{"id":"42","slug":"acme","name":"Acme","org_slug":"acme-org","allow_mobile_content_submission":true},
            "program_membership":{"id":"m1","advocate_id":"u1","program_id":"42","status":"active"},"feature_flags":[]}"""
    }
}
