package com.weldatra.advodroid.userprofile

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.weldatra.advodroid.activity.FeedWebViewActivity
import androidx.recyclerview.widget.RecyclerView
import com.weldatra.advodroid.R
import com.weldatra.advodroid.testing.textViews
import com.weldatra.advodroid.testing.texts
import com.weldatra.advodroid.contentlists.ContentListActivity
import com.weldatra.advodroid.customviews.SCImageViewer
import com.weldatra.advodroid.note.NoteActivity
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.testing.debug
import com.weldatra.advodroid.testing.lines
import com.weldatra.advodroid.testing.mainIntent
import com.weldatra.advodroid.testing.startedActivities
import com.weldatra.advodroid.deeplinking.DeeplinkHandler
import com.weldatra.advodroid.userprofile.orgChart.OrgChartActivity
import com.weldatra.advodroid.testing.signIn
import com.weldatra.advodroid.testing.openMenuRow
import com.weldatra.advodroid.testing.composeNodes
import com.weldatra.advodroid.testing.onScreen
import com.weldatra.advodroid.testing.snackbar
import com.weldatra.advodroid.testing.withText
import com.weldatra.advodroid.StateManager
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Viewing profiles: the member's own from the menu, with its cards; another member's from the org
 * chart its org chart card opens, which shows only a notice where that profile is private.
 */
@RunWith(AppTestRunner::class)
class ProfileViewLoadTest {
    private val server = MockWebServer()
    private val requests = mutableListOf<RecordedRequest>()
    // The photo's address names the local server by its IP address (the app opens photos on web addresses only).
    private val avatarServer get() = "http://127.0.0.1:${server.port}/"

    @After
    fun tearDown() {
        server.closeSignedIn()
    }

    /**
     * Launcher → Menu → Profile of member u1, whose profile the launcher's start stores: the screen
     * binds the stored profile ([own], SERVER/ the local server), then the refreshed one; [more] answers
     * first. Gives the screen once its list shows [shown].
     */
    private fun openOwnProfile(vararg shown: String, own: String = OWN, more: (RecordedRequest) -> MockResponse? = { null }): UserProfileActivity {
        server.signIn(requests) { r ->
            more(r) ?: when (r.path!!.substringBefore('?')) {
                "/api/v3/programs/42/profiles/u1" -> MockResponse().setBody(own.replace("SERVER/", avatarServer))
                "/api/v3/programs/42/profiles/u8" -> MockResponse().setBody(ALAN)
                "/api/v3/programs/42/profiles/u1/organization" -> MockResponse().setBody(PEOPLE)
                "/api/v3/programs/42/profiles/u7/organization" -> MockResponse().setBody(ORG_CHART)
                "/api/v3/programs/42/profiles/u9/organization" -> MockResponse().setResponseCode(500)
                "/api/v2/profiles/u1/contents/submitted" -> MockResponse().setBody(RECENT.replace("SERVER/", server.url("/").toString()))
                else -> null
            }
        }
        // Links open on a device that keeps its program's bootstrap address.
        AppStateManager.setBootstrapJson("""{"bootstrap":{"url":"${server.url("/")}","token":"","enabled":true}}""")
        mainIntent()
        val main = openMenuRow(R.string.profile)
        val screen = Robolectric.buildActivity(UserProfileActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)!!
        debug({ "texts=${textViews(list)} requests=${requests.lines()}" }) { textViews(list).takeIf { it.containsAll(shown.toList()) } }
        return screen
    }

    /**
     * The member's own profile keeps its cards: field groups under their labels (each once), org chart and
     * recent activity, whose "See all" lists the member's posts; the header's photo opens full size.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h1400dp")
    fun menuProfileShowsItsGroupsOrgChartAndRecentActivityCards() {
        val screen = openOwnProfile("About", "Engineer", "Contact", "Email", "ada@example.com", "Organization chart",
            "Grace", "Alan", "Recent activity", "ACME NEWS", "ACME BLOG")
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(listOf<String>(), textViews(list).filter { it in listOf("main_info", "contact_info", "mail") })
        assertEquals(listOf("About", "Contact"), shown(list).filter { it in listOf("About", "Contact") })
        assertEquals("Ada", screen.findViewById<TextView>(R.id.profile_name).text.toString())
        assertTrue(requests.lines().contains("GET /api/v3/programs/42/profiles/u1/organization?subordinate_level=1&page=1&page_size=20"))
        startedActivities()
        val avatar = screen.findViewById<View>(R.id.profile_avatar)
        assertTrue(avatar.width > 0 && avatar.height > 0)
        avatar.performClick()
        val photo = startedActivities().single()
        assertEquals(listOf(SCImageViewer::class.java.name, "${avatarServer}avatar.png", "u1"),
            listOf(photo.component?.className, photo.getStringExtra("image_url"), photo.getStringExtra("profile_id")))

        val seeAll = row(list, "Recent activity").let { (it as ViewGroup).getChildAt(1) as TextView }
        assertEquals("See all", seeAll.text.toString())
        assertTrue(seeAll.isShown && seeAll.width > 0 && seeAll.height > 0)
        seeAll.performClick()
        val all = startedActivities().single()
        assertEquals(ContentListActivity::class.java.name, all.component?.className)
        val full = Robolectric.buildActivity(ContentListActivity::class.java, all).setup().get()
        debug({ "texts=${texts(full)} requests=${requests.lines()}" }) { texts(full).takeIf { it.containsAll(listOf("Launch", "Recap")) } }
        assertTrue(requests.lines().any { it.startsWith("GET /api/v2/profiles/u1/contents/submitted?") && "page_size=4" !in it })

        Thread.sleep(900) // taps are let through 800 ms apart
        screen.findViewById<View>(R.id.edit_profile_button).performClick()
        assertEquals(listOf(UserProfileEditActivity::class.java.name), startedActivities().map { it.component?.className })
    }

    /**
     * The org chart card's person opens the org chart through its link (one without a link opens
     * nothing); the chart lists the member, and a person's tap there opens that person's profile,
     * with their name and, the profile being private, the notice that says so.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h1400dp")
    fun orgChartCardOpensTheOrgChartAndAPersonsProfile() {
        val list = openOwnProfile("Grace", "Alan").findViewById<RecyclerView>(R.id.recycler_view)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        startedActivities()
        row(list, "Alan").performClick()
        assertNull(app.nextStartedActivity)
        row(list, "Grace").performClick()
        Robolectric.buildActivity(DeeplinkHandler::class.java, app.nextStartedActivity).setup()
        val chartIntent = awaitMain { startedActivities().firstOrNull { it.component?.className == OrgChartActivity::class.java.name } }
        assertEquals("u7", chartIntent.getStringExtra("user_id"))

        val chart = Robolectric.buildActivity(OrgChartActivity::class.java, chartIntent).setup().get()
        val people = chart.findViewById<RecyclerView>(R.id.rv_org_chart_list)
        awaitMain { people.measure(0, 0); people.layout(0, 0, 1000, 2000); textViews(people).takeIf { it.containsAll(listOf("Grace", "Ada", "Alan")) } }
        row(people, "Alan").performClick()
        val profile = Robolectric.buildActivity(ViewOrgChartProfileActivity::class.java, app.nextStartedActivity).setup().get()
        val cards = profile.findViewById<RecyclerView>(R.id.recycler_view)
        val notice = awaitMain { runCatching { row(cards, "This profile is private.") as ViewGroup }.getOrNull()?.getChildAt(1)?.takeIf { it.width > 0 && it.height > 0 } }
        assertEquals("This profile is private.", (notice as TextView).text.toString())
        assertTrue("Analyst" !in shown(cards))
        assertEquals("Alan", profile.findViewById<TextView>(R.id.profile_name).text.toString())
    }

    /**
     * The org chart the card opens lists its people in the screen under its toolbar; a row's link opens
     * the chart it names, which the server fails: the error shows in the list's place.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h1400dp")
    fun orgChartFillsTheScreenAndAFailedChartShowsTheError() {
        val card = openOwnProfile("Grace").findViewById<RecyclerView>(R.id.recycler_view)
        startedActivities()
        fun chart(): OrgChartActivity {
            Robolectric.buildActivity(DeeplinkHandler::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup()
            val opened = awaitMain { startedActivities().firstOrNull { it.component?.className == OrgChartActivity::class.java.name } }
            return Robolectric.buildActivity(OrgChartActivity::class.java, opened).setup().get()
        }
        row(card, "Grace").performClick()
        val chart = chart()
        val people = chart.findViewById<RecyclerView>(R.id.rv_org_chart_list)
        debug({ "texts=${textViews(people)}" }) { textViews(people).takeIf { it.containsAll(listOf("Grace", "Ada", "Alan")) } }
        assertEquals(chart.findViewById<View>(android.R.id.content).height - (chart.findViewById<View>(R.id.basetoolbar).parent as View).height, people.height)
        assertTrue(row(people, "Alan").height > 0)

        (row(people, "Grace").parent as View).performClick()
        val failed = chart()
        val states = failed.findViewById<ViewGroup>(R.id.rv_custom_state_viewer)
        val shown = debug({ "requests=${requests.lines()}" }) { (0 until states.childCount).map { states.getChildAt(it) }.singleOrNull { it.isShown && it.height > 0 } as? TextView }
        assertEquals(failed.getString(R.string.login_error_screen), shown.text.toString())
        assertTrue(requests.lines().any { it.startsWith("GET /api/v3/programs/42/profiles/u9/organization?") })
    }

    /**
     * Recent activity's rows show each post's source and title beside its image; a tap on a row
     * opens its post (a note on the note screen, an article on the post screen, named by the list
     * and position it was tapped in), and the post is reported viewed.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h1400dp")
    fun recentActivityRowsShowTheirPostsAndATapOpensOne() {
        val list = openOwnProfile("ACME NEWS", "Launch", "ACME BLOG", "Recap").findViewById<RecyclerView>(R.id.recycler_view)
        startedActivities()
        (row(list, "Launch").parent as View).performClick()
        val note = awaitMain { startedActivities().firstOrNull() }
        assertEquals(listOf(NoteActivity::class.java.name, "f1"), listOf(note.component?.className, note.getStringExtra("feed_id")))
        Thread.sleep(900) // taps are let through 800 ms apart
        // Back on the profile, whose list may be loading again: a profile answer that came in late binds the
        // profile again, which empties the recent activity card until its feed's answer fills it.
        val texts = debug({ "texts=${textViews(list)} requests=${requests.lines()}" }) {
            runCatching { row(list, "Recap") as ViewGroup }.getOrNull()?.takeIf { it.isShown && it.width > 0 }
        }
        assertEquals(listOf("ACME BLOG", "Recap"), textViews(texts))
        assertTrue((0 until texts.childCount).all { texts.getChildAt(it).width > 0 })
        (texts.parent as View).performClick()
        val post = awaitMain { startedActivities().firstOrNull() }
        assertEquals(FeedWebViewActivity::class.java.name, post.component?.className)
        assertEquals(listOf("f2", "42", "u1", "1", "recent_activity"),
            listOf("feed_id", "channel_id", "profile_id", "position", "location").map { post.getStringExtra(it) })
        val page = Robolectric.buildActivity(FeedWebViewActivity::class.java, post).setup().get()
        assertEquals(server.url("/contents/f2").toString(), shadowOf(page.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        val viewed = listOf("f1", "f2").map { "POST /api/v2/contents/$it/reactions/view?program=42" }
        debug({ "requests=${requests.lines()}" }) { requests.lines().takeIf { it.containsAll(viewed) } }
    }

    /**
     * A member whose device keeps no profile id (the membership the server gives names none) taps
     * Menu → Profile: the profile screen, opened with a blank id, says the profile isn't there on
     * its content and closes.
     */
    @Test
    fun menuProfileWithNoStoredProfileIdSaysNotFoundAndCloses() {
        server.signIn(requests) { r -> if ("/programs/42/app_startup" in r.path!!) MockResponse().setBody(
            """{"program":{"id":"42","slug":"acme","name":"Acme","server_base_url":"${server.url("/")}"},
               "program_membership":{"id":"m1","program_id":"42","status":"active"},"feature_flags":[]}""") else null }
        StateManager.setProfileId(null)
        mainIntent()
        val opened = shadowOf(openMenuRow(R.string.profile)).nextStartedActivity
        assertEquals("", opened.getStringExtra("user_id"))
        val screen = Robolectric.buildActivity(UserProfileActivity::class.java, opened).setup().get()
        val bar = awaitMain { screen.window.decorView.snackbar() }
        assertEquals(screen.findViewById<View>(android.R.id.content), bar.parent)
        bar.onScreen()
        val message = composeNodes(bar).withText(screen.getString(R.string.api_404_error)).boundsInWindow
        assertTrue(message.width > 0 && message.height > 0)
        assertTrue(screen.isFinishing)
    }

    /**
     * The main-info field's icon comes from the server: its row shows, laid out and without the icon,
     * while the icon's answer is still held; building the rows doesn't wait for the icon, which shows
     * once it is there.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h1400dp")
    fun mainInfoRowShowsWhileItsIconIsStillOnItsWay() {
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        val release = CountDownLatch(1)
        val answered = AtomicBoolean(false)
        // Held until the row is seen, 2 s at most: under Glide's 2.5 s read timeout, so a main thread
        // that waits for the icon is let go by the answer itself.
        val screen = openOwnProfile("Engineer", own = OWN.replace("\"value\":\"Engineer\"", "\"value\":\"Engineer\",\"iconUrl\":\"SERVER/badge.png\"")) { r ->
            if (r.path != "/badge.png") null else {
                release.await(2, TimeUnit.SECONDS)
                answered.set(true)
                MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(png))
            }
        }
        awaitMain { requests.lines().takeIf { "GET /badge.png" in it } }
        val row = (row(screen.findViewById(R.id.recycler_view), "Engineer") as ViewGroup).let { g ->
            (0 until g.childCount).map { g.getChildAt(it) }.filterIsInstance<TextView>().single { it.text.toString() == "Engineer" }
        }
        row.onScreen()
        assertNull(row.compoundDrawables[0])
        assertFalse("the row showed only once the icon was answered", answered.get())
        release.countDown()
        awaitMain { row.compoundDrawables[0] }
    }

    /** The texts of the views under [view] that show. */
    private fun shown(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The tappable card around the row that shows [name]. */
    private fun row(list: ViewGroup, name: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.firstNotNullOf { v ->
            if (v is TextView && v.text.toString() == name) v.parent as View else (v as? ViewGroup)?.let { g -> runCatching { row(g, name) }.getOrNull() }
        }

    private companion object {
        const val ALAN = """{"data":{"userId":"u8","profile":{"id":"u8","name":"Alan","isPrivate":true},"groups":[
            {"name":"main_info","label":"About","fields":[{"name":"title","type":"text","value":"Analyst"}]}]}}"""
        const val OWN = """{"data":{"userId":"u1","profile":{"id":"u1","name":"Ada","avatarInfo":{"url":"SERVER/avatar.png"}},"groups":[
            {"name":"main_info","label":"About","fields":[{"name":"title","type":"text","value":"Engineer"}]},
            {"name":"contact_info","label":"Contact","fields":[{"name":"mail","label":"Email","type":"email","value":"ada@example.com"}]}]}}"""
        const val PEOPLE = """{"data":[{"id":"u7","name":"Grace","jobTitle":"Lead","level":1,
            "org_chart_action":{"type":"navigation","navigation":{"url":"sc://org_chart?user_id=u7"}}},{"id":"u8","name":"Alan","level":1}]}"""
        const val ORG_CHART = """{"data":[{"id":"u7","name":"Grace","jobTitle":"Lead","level":0,"hasSubordinates":true,
            "org_chart_action":{"type":"navigation","navigation":{"url":"sc://org_chart?user_id=u9"}}},
            {"id":"u1","name":"Ada","level":1,"currentUser":true},{"id":"u8","name":"Alan","level":1}]}"""
        const val RECENT = """{"data":[{"id":"f1","type":"feed_item","attributes":{"id":"f1","content_type":"note","title":"Launch","source_name":"Acme news","publication_state":"published"}},
            {"id":"f2","type":"content_article","attributes":{"id":"f2","title":"Recap","source_name":"Acme blog","internal_content_url":"SERVER/contents/f2","publication_state":"published"}}]}"""
    }
}
