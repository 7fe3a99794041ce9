package com.weldatra.advodroid.testing

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.gson.Gson
import com.weldatra.advodroid.AssetManager
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.base.ServiceInfoManager
import com.weldatra.advodroid.model.Program
import com.weldatra.advodroid.statemanagers.AppStateManager
import java.io.File
import okhttp3.mockwebserver.MockWebServer
import org.robolectric.RuntimeEnvironment

/**
 * This local server started as the app's server; the device of a member signed in to program 42
 * ("42acme", no bootstrap) with the program's assets on disk.
 */
fun MockWebServer.signedInOnDevice() {
    start()
    ServiceInfoManager.serverOverride = url("/").toString()
    AppStateManager.setProgramId("42")
    AppStateManager.setProgramIdSlug("42acme")
    AppStateManager.setBootstrapJson("""{"bootstrap":{"url":"","token":"","enabled":false}}""")
    StateManager.setSessionId("session-1")
    val assets = AssetManager.getAssetFolder(RuntimeEnvironment.getApplication(), "42acme").apply { mkdirs() }
    File(assets, AssetManager.getBackgroundFileName()).writeText("bg")
    File(assets, AssetManager.getStoryFocusFileName()).writeText("sf")
}

/** An active member (u1) of program 42, the program in the cache: screens open without the launcher. */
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
fun textViews(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
    else -> emptyList()
}

/** The texts every Compose screen of [activity] shows, after a frame. */
fun texts(activity: Activity): List<String> {
    fun roots(v: View): List<View> =
        if (v is ViewRootForTest) listOf(v)
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()
    return roots(activity.window.decorView).flatMap { root ->
        composeNodes(root).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
    }
}
