package com.weldatra.advodroid.submitcontent

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import androidx.fragment.app.Fragment
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.weldatra.advodroid.AssetManager
import com.weldatra.advodroid.R
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.activity.LauncherActivity
import com.weldatra.advodroid.activity.MainActivity
import com.weldatra.advodroid.api.base.ServiceInfoManager
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.testing.awaitMain
import java.io.File
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * An active member (u1) signed in to program 42 ("acme", [program] adds to its JSON) whose assets
 * are on disk. [answer] answers the screens' own requests, each kept in [requests]; the start's
 * program refresh is answered here, anything else with "{}". The device is online, so queued work runs.
 */
internal fun MockWebServer.signIn(requests: MutableList<RecordedRequest>, program: String = "", answer: (RecordedRequest) -> MockResponse?) {
    dispatcher = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest): MockResponse {
            synchronized(requests) { requests.add(request) }
            answer(request)?.let { return it }
            return if (request.path!!.contains("/programs/42/app_startup")) MockResponse().setBody(
                """{"program":{"id":"42","slug":"acme","name":"Acme","allow_mobile_content_submission":true,
                   "server_base_url":"${url("/")}"$program},
                   "program_membership":{"id":"m1","advocate_id":"u1","program_id":"42","status":"active"},"feature_flags":[]}"""
            ) else MockResponse().setBody("{}")
        }
    }
    start()
    val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    })
    ServiceInfoManager.serverOverride = url("/").toString()
    AppStateManager.setProgramId("42")
    AppStateManager.setProgramIdSlug("42acme")
    AppStateManager.setBootstrapJson("""{"bootstrap":{"url":"","token":"","enabled":false}}""")
    StateManager.setSessionId("session-1")
    StateManager.setProfileId("u1")
    // This device's push token is already known to the server: no opt-in prompt.
    StateManager.setRegisteredPushNotificationWithServer(true)
    val assets = AssetManager.getAssetFolder(RuntimeEnvironment.getApplication(), "42acme").apply { mkdirs() }
    File(assets, AssetManager.getBackgroundFileName()).writeText("bg")
    File(assets, AssetManager.getStoryFocusFileName()).writeText("sf")
}

/** Launcher → main screen, as a signed-in member starts; frames then wait for the clock. */
internal fun openMainScreen(): MainActivity {
    Robolectric.buildActivity(LauncherActivity::class.java).setup()
    val app = shadowOf(RuntimeEnvironment.getApplication())
    val main = awaitMain {
        generateSequence { app.nextStartedActivity }.firstOrNull { it.component?.className == MainActivity::class.java.name }
    }
    ShadowChoreographer.setPaused(true)
    return Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
}

/** Taps the bottom bar's tab at [position] (home, inbox, post, search, menu) and gives its screen once it shows. */
internal inline fun <reified T : Fragment> MainActivity.tapTab(position: Int): View {
    val tabs = findViewById<AHBottomNavigation>(R.id.bottom_navigation)!!
    awaitMain { tabs.getViewAtPosition(position)?.takeIf { tabs.itemsCount == 5 } }.performClick()
    return awaitMain { supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()?.view }
}

/** A request as "METHOD path". */
internal val RecordedRequest.line get() = "$method $path"

/** The requests so far, as "METHOD path". */
internal fun List<RecordedRequest>.lines() = synchronized(this) { map { it.line } }

/** The activities started since the last call. */
internal fun startedActivities(): List<Intent> =
    generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()
