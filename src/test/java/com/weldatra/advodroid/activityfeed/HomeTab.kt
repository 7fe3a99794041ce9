package com.weldatra.advodroid.activityfeed

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.weldatra.advodroid.testing.onScreen
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.activity.MainActivity
import com.weldatra.advodroid.activityfeed.filters.FeedsFragment
import com.weldatra.advodroid.statemanagers.AppStateManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.composeNodes
import com.weldatra.advodroid.testing.tap
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.testing.mainIntent
import com.weldatra.advodroid.testing.signedInOnDevice
import com.weldatra.advodroid.model.Program
import com.weldatra.advodroid.testing.appComponent
import com.weldatra.advodroid.util.network.JsonUtil
import android.os.Looper
import java.time.Duration
import kotlin.concurrent.thread
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * Pulls the list under [view] down from its top as a finger does, through the window's root (the
 * feed screen's swipe refresh sees it first), well past the refresh threshold.
 */
fun pullDown(view: View) {
    val shown = view.onScreen()
    val x = shown.exactCenterX()
    val start = SystemClock.uptimeMillis()
    for (step in 0..21) {
        val action = when (step) { 0 -> MotionEvent.ACTION_DOWN; 21 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
        val event = MotionEvent.obtain(start, start + 16L * step, action, x, shown.top + 50f + 40f * minOf(step, 20), 0)
        view.rootView.dispatchTouchEvent(event)
        event.recycle()
    }
}

/** The feed's answer: a page of the given items' JSON; the page older than them is empty (the feed ends). */
fun feedAnswer(request: RecordedRequest, vararg items: String): MockResponse? =
    if (request.requestUrl!!.encodedPath != "/api/v2/feed") null
    else feedPage(*items.takeIf { request.requestUrl!!.queryParameter("older_than_id") == null }.orEmpty())

/** A page of the feed holding [items]. */
fun feedPage(vararg items: String): MockResponse = MockResponse().setBody(items.joinToString(",", """{"feed_items":[""", "]}"))

/**
 * A signed-in, active member's Home tab: the launcher refreshes the program and its channels (the
 * default channel carries the feed's filters) from a local server and opens the main screen.
 * [answer] gives the test's own answers (the feed); null falls back to the program's.
 */
class HomeTab(private val answer: (RecordedRequest) -> MockResponse?) : Dispatcher() {
    val server = MockWebServer()
    val requests: MutableList<RecordedRequest> = CopyOnWriteArrayList()

    override fun dispatch(request: RecordedRequest): MockResponse {
        requests.add(request)
        val path = request.requestUrl!!.encodedPath
        return answer(request) ?: when (path) {
            "/api/v3/programs/42/app_startup" -> MockResponse().setBody(
                """{"program":{"id":"42","slug":"acme","name":"Acme","default_content_channel_id":"1","theme":{}},
                   "program_membership":{"id":"m1","advocate_id":"u1","program_id":"42","status":"active"},"feature_flags":[]}""")
            "/api/v3/programs/42/profiles/u1" -> MockResponse().setBody("""{"data":{"profile":{"id":"u1"},"groups":[]}}""")
            "/api/content_channels" -> MockResponse().setBody("""{"data":[
                {"id":"2","name":"News"},
                {"id":"1","name":"Home","default":true,"feed_filters":[{"type":"all","label":"All"},
                 {"type":"featured","label":"Featured","unviewed_count":3}]}]}""")
            else -> MockResponse().setBody("{}")
        }
    }

    fun start() {
        server.dispatcher = this
        server.signedInOnDevice()
        // The member signed in to the program and took push messages, as the sign-in leaves it.
        StateManager.setRegisteredPushNotificationWithServer(true)
        thread {
            appComponent().applicationDataBaseProvider.get().programDao().run {
                upsertProgram(JsonUtil.fromJson("""{"id":"42","slug":"acme","name":"Acme","theme":{}}""", Program::class.java))
                updateLoggedState("42acme", true)
            }
        }.join()
        // A programs list the app read before (process already started) may still be on its way:
        // let it arrive, then the member is signed in as the stored program says.
        repeat(25) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); Thread.sleep(20) }
        AppStateManager.setProgramLoggedIn(true)
    }

    /** Launcher → main screen (Home tab first); gives the main screen's feed screen. */
    fun open(): FeedsFragment {
        val main = mainIntent()
        // The launcher's channel refresh has stored the default channel's filters.
        try {
            awaitMain(10_000) { StateManager.feedFilters.takeIf { it.isNotEmpty() } }
        } catch (e: IllegalStateException) {
            throw AssertionError("no filters stored; signed in: ${AppStateManager.isProgramLoggedIn()}; requests: " +
                synchronized(requests) { requests.map { it.requestLine } })
        }
        // Frames wait for the clock: the feed's loading animation never ends.
        ShadowChoreographer.setPaused(true)
        val screen = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        return try {
            awaitMain { screen.supportFragmentManager.fragments.filterIsInstance<FeedsFragment>().firstOrNull() }
        } catch (e: IllegalStateException) {
            throw AssertionError("no feed screen; finishing: ${screen.isFinishing}; fragments: ${screen.supportFragmentManager.fragments}")
        }
    }

    /** The list (Compose view) of the feed screen's tab at [position], once drawn. */
    fun list(feeds: FeedsFragment, position: Int): View =
        awaitMain { feeds.filterPagerAdapter?.getItem(position)?.view }

    /** The texts the Compose screen under [view] shows. */
    fun texts(view: View): List<String> =
        composeNodes(view).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    /** Taps what the screen under [view] shows described as [description] (an image, an icon), once drawn. */
    fun tap(view: View, description: String) = awaitMain {
        composeNodes(view).firstOrNull {
            it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true &&
                it.config.getOrNull(SemanticsActions.OnClick) != null
        }
    }.tap()

    fun close() = server.closeSignedIn()
}
