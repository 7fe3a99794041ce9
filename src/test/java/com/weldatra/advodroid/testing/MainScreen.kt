package com.weldatra.advodroid.testing

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.weldatra.advodroid.R
import com.weldatra.advodroid.activity.LauncherActivity
import com.weldatra.advodroid.activity.MainActivity
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * Launcher → the MainActivity intent it starts, as a signed-in member starts ([launcher] is set up);
 * the activities started up to it go to [started].
 */
internal fun mainIntent(started: MutableList<Intent> = mutableListOf(),
                        launcher: ActivityController<LauncherActivity> = Robolectric.buildActivity(LauncherActivity::class.java)): Intent {
    launcher.setup()
    val app = shadowOf(RuntimeEnvironment.getApplication())
    return awaitMain {
        generateSequence { app.nextStartedActivity }.onEach { started.add(it) }
            .firstOrNull { it.component?.className == MainActivity::class.java.name }
    }
}

/** Launcher → main screen, as a signed-in member starts; frames then wait for the clock. */
internal fun openMainScreen(): MainActivity {
    val main = mainIntent()
    ShadowChoreographer.setPaused(true)
    return Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
}

/** The main screen opened on its menu tab (frames wait for the clock), once the menu's row [row] (its text) is tapped. */
internal fun openMenuRow(row: Int): MainActivity {
    ShadowChoreographer.setPaused(true)
    val app = RuntimeEnvironment.getApplication()
    val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.newIntentForTab(app, "menu")).setup().get()
    val tabs = main.findViewById<AHBottomNavigation>(R.id.bottom_navigation)
    awaitMain { tabs.itemsCount.takeIf { it > 0 } }
    tabs.setCurrentItem(tabs.itemsCount - 1)
    awaitMain { composeNodes(main.window.decorView).withText(main.getString(row)) }.tap()
    return main
}

/** Taps the bottom bar's tab at [position] (home, inbox, post, search, menu) and gives its screen once it shows. */
internal inline fun <reified T : Fragment> MainActivity.tapTab(position: Int): View {
    val tabs = findViewById<AHBottomNavigation>(R.id.bottom_navigation)!!
    awaitMain { tabs.getViewAtPosition(position)?.takeIf { tabs.itemsCount == 5 } }.performClick()
    return awaitMain { supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()?.view }
}

/** Resolves [link] as the system does and starts its activity; gives the screen it opens. */
internal fun openLink(link: String, screen: Class<*>): Intent {
    val app = RuntimeEnvironment.getApplication()
    val view = Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
    val target = app.packageManager.resolveActivity(view, android.content.pm.PackageManager.MATCH_DEFAULT_ONLY)!!.activityInfo.name
    org.junit.Assert.assertEquals(com.weldatra.advodroid.deeplinking.DeeplinkHandler::class.java.name, target)
    Robolectric.buildActivity(com.weldatra.advodroid.deeplinking.DeeplinkHandler::class.java, view.setClassName(app, target)).setup()
    val started = mutableListOf<Intent>()
    return try {
        awaitMain(10_000) {
            generateSequence { shadowOf(app).nextStartedActivity }.toCollection(started)
            started.firstOrNull { it.component?.className == screen.name }
        }
    } catch (e: IllegalStateException) {
        throw AssertionError("$link opened ${started.map { it.component?.className + " " + it.dataString }}")
    }
}

/** The requests so far, as "METHOD path". */
internal fun List<RecordedRequest>.lines() = synchronized(this) { map { it.line } }

/** The activities started since the last call. */
internal fun startedActivities(): List<Intent> =
    generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()
