package com.weldatra.advodroid.search

import android.app.NotificationManager
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.weldatra.advodroid.R
import com.weldatra.advodroid.activity.MainActivity
import com.weldatra.advodroid.api.model.assistant.AssistantActions
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.appComponent
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeScreen
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.testing.composeNodes
import com.weldatra.advodroid.testing.debug
import com.weldatra.advodroid.testing.mainIntent
import com.weldatra.advodroid.testing.signedInOnDevice
import com.weldatra.advodroid.testing.tap
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/**
 * The Search tab of an active member: the recent and trending searches load; a typed query is sent
 * (trimmed) and the result cards show what the server found (with its counts and links); a filter
 * chosen in the sheet and applied sends the query again with the filter's options; the category
 * chips show their counts and a tap asks for the category; a new query's results replace the
 * earlier ones, and a query with none says so; a searchable filter lists only the options holding
 * the text typed in its search.
 */
@RunWith(AppTestRunner::class)
class SearchResultsTest {
    private val server = MockWebServer()
    private val requests = LinkedBlockingQueue<HttpUrl>()
    private val filtered = CountDownLatch(1)

    private var main: org.robolectric.android.controller.ActivityController<MainActivity>? = null

    @After
    fun tearDown() {
        main?.closeScreen()
        server.closeSignedIn()
    }

    @Test
    fun queryShowsResultsAndAFilterResends() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val url = request.requestUrl!!
                requests.add(url)
                return MockResponse().setBody(when (url.encodedPath) {
                    "/api/v3/programs/42/app_startup" -> STARTUP
                    "/api/v3/programs/42/profiles/u1" -> """{"data":{"profile":{"id":"u1"},"groups":[]}}"""
                    "/api/programs/42/search/options" -> OPTIONS
                    "/api/v3/programs/42/trending_searches" -> """{"trending_searches":["benefits","holidays"]}"""
                    "/api/find" -> when (url.queryParameter("query").also { if (url.queryParameter("type") != null) filtered.await(10, TimeUnit.SECONDS) }) {
                        "zzz" -> """{"data":[],"meta":{"totalResults":{"content":0}},"links":{}}"""
                        "beta" -> """{"data":[{"id":"b1","type":"content","attributes":{"title":"Beta guide","published_at":"2026-12-01"}}],"meta":{"totalResults":{"content":1}},"links":{}}"""
                        else -> if (url.queryParameter("scope") == "people")
                            """{"data":[{"id":"p1","type":"content","attributes":{"title":"Payroll team","published_at":"2026-12-13"}}],"links":{}}"""
                        else """{"data":[
                        {"id":"c1","type":"content","attributes":{"title":"Payroll guide","published_at":"2026-12-15"}},
                        {"id":"c2","type":"content","attributes":{"title":"Payroll dates","published_at":"2026-12-14"}}],
                        "meta":{"totalResults":{"content":5,"people":3}},"links":{}}"""
                    }
                    else -> "{}"
                })
            }
        }
        server.signedInOnDevice()

        // The assistant's stored actions, as its bootstrap keeps them: where the recent searches are.
        val history = AssistantActions().apply { action = "search_history"; endpoint = "search_history"; method = "GET" }
        Thread { appComponent().applicationDataBaseProvider.get().assistantActionsDao()
            .insertWithPrimaryKeys(listOf(history), "42acme") }.apply { start(); join() }

        val (main, search) = openSearchTab()
        // The recent searches load from the stored action's endpoint, then the trending ones.
        awaitMain { requests.firstOrNull { it.encodedPath.endsWith("/trending_searches") } }
        assertEquals(true, requests.any { it.encodedPath == "/search_history" })

        search.searchFor(" payroll ")
        val sent = awaitMain { requests.firstOrNull { it.encodedPath == "/api/find" } }
        assertEquals(listOf("all", "payroll", null), listOf("scope", "query", "type").map { sent.queryParameter(it) })
        awaitMain { composeNodes(search).takeIf { n -> n.any { it.hasText("Payroll guide") } } }
        // The second card is below the first: the list scrolls to it.
        composeNodes(search).first { it.config.getOrNull(SemanticsProperties.TestTag) == "searchScreenDataLazyColumn" }
            .config[SemanticsActions.ScrollToIndex].action!!.invoke(1)
        awaitMain { composeNodes(search).takeIf { n -> n.any { it.hasText("Payroll dates") } } }

        // The filter icon opens the sheet: the Type filter's options are picked, Back leads to the
        // list of filters, Apply sends the query again with them and the category chips show.
        requests.clear()
        awaitMain { composeNodes(search).firstOrNull { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Filters icon") } }.tap()
        fun sheet(text: String) = awaitMain { sheetNodes(main.window.decorView).firstOrNull { it.hasText(text) || it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf(text) } }
        sheet("Type").tap()
        listOf("Docs", "News").forEach { sheet(it).tap() }
        sheet("Back").tap()
        sheet("Apply").tap()
        val again = awaitMain { requests.firstOrNull { it.encodedPath == "/api/find" } }
        assertEquals(listOf("payroll", "doc,news"), listOf("query", "type").map { again.queryParameter(it) })
        // The filtered answer is held while the chips show, loading; then they show the counts the
        // server gave, and a tap on one asks the server for its category.
        awaitMain { composeNodes(search).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "searchFilterChipsTestTag" } }
        composeNodes(search).also { filtered.countDown() }
        fun chip(text: String) = awaitMain { composeNodes(search).firstOrNull { it.hasText(text) && it.config.contains(SemanticsActions.OnClick) } }
        assertEquals(listOf("Content", "5", "People", "3"), listOf("Content", "People").flatMap { chip(it).config[SemanticsProperties.Text].map { t -> t.text } })
        requests.clear()
        chip("People").tap()
        assertEquals("people", awaitMain { requests.firstOrNull { it.encodedPath == "/api/find" } }.queryParameter("scope"))
        fun showing(text: String) = debug({ "requests=$requests texts=${composeNodes(search).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }}" }) {
            composeNodes(search).takeIf { n -> n.any { it.hasText(text) } }
        }
        // The people's results show once the category's first page is stored.
        showing("Payroll team")

        // A new query's results replace the earlier ones.
        search.searchFor("beta")
        showing("Beta guide")
        assertEquals(false, composeNodes(search).any { it.hasText("Payroll team") })
        // A query with no results says so.
        search.searchFor("zzz")
        showing("No results")
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp-xxhdpi")
    fun customDatesPickedWestOfUtcShowAndAreSentAsPicked() {
        serveSignedIn(DATE_OPTIONS, """{"data":[],"meta":{"totalResults":{"content":0}},"links":{}}""")
        // The device's clock is set to New York, west of UTC.
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            val (main, search) = openSearchTab()
            search.searchFor("payroll")
            awaitMain { requests.firstOrNull { it.encodedPath == "/api/find" } }

            // Filters → Date → Custom range; each end is a day picked in the calendar, then Done.
            awaitMain { composeNodes(search).firstOrNull { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Filters icon") } }.tap()
            // What the sheet shows, laid out with a size.
            fun shown() = sheetNodes(main.window.decorView).filter { it.boundsInWindow.width > 0 && it.boundsInWindow.height > 0 }
            fun sheet(text: String) = awaitMain { shown().firstOrNull { it.hasText(text) || it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf(text) } }
            sheet("Date").tap()
            sheet("Custom range").tap()
            val month = DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.US)
            fun pick(end: String, day: Int): String {
                sheet(end).tap()
                val cell = awaitMain { shown().firstNotNullOfOrNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.firstNotNullOfOrNull {
                    Regex("""(\w+ $day, \d{4})$""").find(it.text) }?.let { node to LocalDate.parse(it.groupValues[1], month) } } }
                cell.first.tap()
                sheet(main.getString(android.R.string.ok)).tap()
                return cell.second.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
            }
            val from = pick("Date From", 10)
            val to = pick("Date To", 20)
            // Each row shows the day picked.
            assertEquals(listOf(listOf("Date From", from), listOf("Date To", to)), listOf("Date From", "Date To").map { row ->
                sheet(row).config[SemanticsProperties.Text].map { it.text } })

            // Back to the filters, Apply: the search goes out again with the days picked.
            sheet("Back").tap()
            sheet("Apply").tap()
            val sent = awaitMain { requests.firstOrNull { it.encodedPath == "/api/find" && it.queryParameter("published") != null } }
            assertEquals(listOf("payroll", "$from,$to"), listOf("query", "published").map { sent.queryParameter(it) })
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp-xxhdpi")
    fun searchableFilterListsOnlyTheOptionsMatchingTheTypedText() {
        serveSignedIn(SEARCHABLE_OPTIONS, """{"data":[
            {"id":"c1","type":"content","attributes":{"title":"Payroll guide","published_at":"2026-12-15"}},
            {"id":"c2","type":"content","attributes":{"title":"Payroll dates","published_at":"2026-12-14"}}],
            "meta":{"totalResults":{"content":2}},"links":{}}""")
        val (main, search) = openSearchTab()
        search.searchFor("payroll")
        awaitMain { composeNodes(search).takeIf { n -> n.any { it.hasText("Payroll guide") } } }

        // Filters → Author: the filter's source (the stored results) gives its options; the text
        // typed in its search leaves the matching one alone.
        awaitMain { composeNodes(search).firstOrNull { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Filters icon") } }.tap()
        fun shown() = sheetNodes(main.window.decorView).filter { it.boundsInWindow.width > 0 && it.boundsInWindow.height > 0 }
        awaitMain { shown().firstOrNull { it.hasText("Author") } }.tap()
        fun options() = shown().filter { it.hasText("Payroll guide") || it.hasText("Payroll dates") }
            .map { it.config[SemanticsProperties.Text].first().text }.sorted()
        awaitMain { options().takeIf { it == listOf("Payroll dates", "Payroll guide") } }
        awaitMain { shown().firstOrNull { it.config.contains(SemanticsActions.SetText) } }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("dates"))
        debug({ "options=${options()}" }) { options().takeIf { it == listOf("Payroll dates") } }
    }

    /** The server of a signed-in member whose search has the [options] and finds [found] for any query. */
    private fun serveSignedIn(options: String, found: String) {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val url = request.requestUrl!!.also { requests.add(it) }
                return MockResponse().setBody(when (url.encodedPath) {
                    "/api/v3/programs/42/app_startup" -> STARTUP
                    "/api/v3/programs/42/profiles/u1" -> """{"data":{"profile":{"id":"u1"},"groups":[]}}"""
                    "/api/programs/42/search/options" -> options
                    "/api/find" -> found
                    else -> "{}"
                })
            }
        }
        server.signedInOnDevice()
    }

    /** Launcher → the main screen of the signed-in member → its Search tab: the screen and the tab's view. */
    private fun openSearchTab(): Pair<MainActivity, View> {
        val intent = mainIntent()
        // Notifications are off on this device: the main screen offers no push opt-in.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        ShadowChoreographer.setPaused(true)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).also { this.main = it }.setup().get()
        val tabs = main.findViewById<AHBottomNavigation>(R.id.bottom_navigation)!!
        awaitMain { tabs.getViewAtPosition(2) }.performClick() // feed, inbox, search, menu
        return main to awaitMain { main.supportFragmentManager.fragments.filterIsInstance<SearchFragment>().firstOrNull()?.view }
    }

    /** The member types the [query] into the search field and presses the keyboard's search key. */
    private fun View.searchFor(query: String) {
        fun field() = awaitMain { composeNodes(this).firstOrNull { it.config.contains(SemanticsActions.SetText) } }
        field().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(query))
        field().config[SemanticsActions.OnImeAction].action!!.invoke()
    }

    /** The nodes of the filter sheet, a window of its own over the [screen]'s. */
    @Suppress("UNCHECKED_CAST")
    private fun sheetNodes(screen: View): List<SemanticsNode> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<View>
        return views.filter { it !== screen }.flatMap { runCatching { composeNodes(it) }.getOrDefault(emptyList()) }
    }

    private fun SemanticsNode.hasText(text: String) =
        config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true

    private companion object {
        const val STARTUP = """{"program":{"id":"42","slug":"acme","name":"Acme"},
            "program_membership":{"id":"m1","advocate_id":"u1","program_id":"42","status":"active"},"feature_flags":[]}"""
        const val DATE_OPTIONS = """{"categories":[{"name":"content","display":"Content","endpoint":"find?scope=all","filters":[
            {"behaviour":"daterangeable","parameters":["published"],"label":"Date","options":[{"id":"custom","name":"Custom range"}]}]}]}"""
        const val SEARCHABLE_OPTIONS = """{"categories":[{"name":"content","display":"Content","endpoint":"find?scope=all","filters":[
            {"behaviour":"searchable","parameter":"author","label":"Author","source":"search_content"}]}]}"""
        const val OPTIONS = """{"categories":[{"name":"content","display":"Content","endpoint":"find?scope=all","filters":[
            {"behaviour":"selectable","parameter":"type","label":"Type","options":[{"id":"doc","name":"Docs"},{"id":"news","name":"News"}]}]},
            {"name":"people","display":"People","endpoint":"find?scope=people","filters":[]}]}"""
    }
}
