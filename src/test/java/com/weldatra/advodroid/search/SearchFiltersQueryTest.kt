/*
 * Exercises SearchViewModel directly, without a screen, against a MockWebServer answering the
 * options and find endpoints. The dispatcher runs off the test thread and pushes each find URL
 * onto a blocking queue that the test polls. Once the options load into the selected category, the
 * test opens each filter to see which screen state it leads to. It then sets selections on the
 * filter objects and commits them. Finally it sends a blank and a padded query and checks which
 * one reaches the server and with what parameters.
 */
package com.weldatra.advodroid.search

import com.weldatra.advodroid.api.base.ServiceInfoManager
import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.weldatra.advodroid.api.model.search.FiltersStatesEnum.*
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.appComponent
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.present
import java.util.concurrent.LinkedBlockingQueue
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * The search tab: each filter opens the screen its behaviour asks for; a blank query is not sent;
 * a query is sent trimmed, with the options selected in each filter as its parameters.
 */
@RunWith(AppTestRunner::class)
class SearchFiltersQueryTest {
    private val server = MockWebServer()
    private val searches = LinkedBlockingQueue<HttpUrl>()

    @After
    fun tearDown() {
        ServiceInfoManager.serverOverride = null
        server.shutdown()
    }

    @Test
    fun filtersOpenByBehaviourAndOnlyNonBlankQueriesAreSent() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(when {
                // Program 42, set below, puts the options request under this path.
                request.path!!.startsWith("/api/programs/42/search/options") -> OPTIONS
                request.path!!.startsWith("/api/find?") -> """{"data":[]}""".also { searches.add(request.requestUrl!!) }
                else -> "{}"
            })
        }
        ServiceInfoManager.serverOverride = server.url("/").toString()
        AppStateManager.setProgramId("42")
        val component = appComponent()
        val vm = SearchViewModel(component.programDataCacheManagerProvider.get(), component.searchRepositoryProvider.get(), component.cacheManagerProvider.get())
        vm.viewModelScope.present(vm.pagingFlow)
        val category = awaitMain { vm.selectedCategory.value }
        // The three filters come in the order OPTIONS lists them: selectable type, searchable
        // author, daterangeable date.
        val (type, author, date) = category.filters
        fun screen() = vm.filtersState().value.state to vm.currentFilter().value

        // Each behaviour picks its screen, each with that filter as current: selectable gives
        // SELECT, searchable gives SEARCH_TO_SELECT, daterangeable gives SELECT_DATE.
        assertEquals(listOf(SELECT to type, SEARCH_TO_SELECT to author, SELECT_DATE to date),
            listOf(type, author, date).map { vm.openFilter(it); screen() })
        vm.openCustomDate(date)
        assertEquals(SELECT_CUSTOM_DATE to date, screen())
        vm.navigateBack()
        assertEquals(MAIN to null, screen())

        // The sheet's choices (two types, a custom date range), committed as the sheet closes.
        type.selectedOptions = setOf("doc", "news")
        date.options[0].apply { rangeFrom = "2026-12-01"; rangeTo = "2026-12-15" }
        date.selectedOptions = setOf("custom")
        category.commitSelection()
        vm.applyFilters(category)

        vm.onQueryChanged("   ")
        vm.onSearchClicked()
        // No request should come. About 200 ms of idling (20 rounds of 10 ms) pass before the
        // queue is checked, and poll returns null on an empty queue.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(null, searches.poll())
        vm.onQueryChanged(" payroll ")
        vm.onSearchClicked()
        val sent = awaitMain { searches.poll() }
        // scope=all comes from the category's endpoint, type joins the two ids with a comma,
        // published joins the custom range as from,to, and query arrives trimmed.
        assertEquals(listOf("/api/find", "all", "payroll", "doc,news", "2026-12-01,2026-12-15", "20"), listOf(sent.encodedPath)
            + listOf("scope", "query", "type", "published", "perPage").map { sent.queryParameter(it) })
    }

    private companion object {
        /**
         * One category with three filters; only their behaviours, parameters and option ids matter
         * here.
         */
        const val OPTIONS = """{"categories":[{"name":"content","endpoint":"find?scope=all","filters":[
            {"behaviour":"selectable","parameter":"type","options":[{"id":"doc"},{"id":"news"}]},
            {"behaviour":"searchable","parameter":"author","source":"authors"},
            {"behaviour":"daterangeable","parameters":["published"],"options":[{"id":"custom"}]}]}]}"""
    }
}
