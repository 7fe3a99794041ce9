package com.weldatra.advodroid.submitcontent

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.weldatra.advodroid.R
import com.weldatra.advodroid.activity.LauncherActivity
import com.weldatra.advodroid.activity.MainActivity
import com.weldatra.advodroid.testing.awaitMain
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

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

/** The requests so far, as "METHOD path". */
internal fun List<RecordedRequest>.lines() = synchronized(this) { map { it.line } }

/** The activities started since the last call. */
internal fun startedActivities(): List<Intent> =
    generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()
