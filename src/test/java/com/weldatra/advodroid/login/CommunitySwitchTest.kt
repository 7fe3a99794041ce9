package com.weldatra.advodroid.login

import android.content.Intent
import com.google.gson.Gson
import com.weldatra.advodroid.activity.LauncherActivity
import com.weldatra.advodroid.login.programlist.MultitenantProgamListActivity
import com.weldatra.advodroid.model.Program
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.appComponent
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.clearSignedInState
import com.weldatra.advodroid.testing.composeNodes
import com.weldatra.advodroid.testing.startedActivities
import com.weldatra.advodroid.testing.tap
import com.weldatra.advodroid.testing.withText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * The community list of a member signed in to two communities: tapping the other one makes it
 * the current program and starts the app again in it.
 */
@RunWith(AppTestRunner::class)
class CommunitySwitchTest {

    @After
    fun tearDown() = clearSignedInState()

    @Test
    fun tappingASignedInCommunitySwitchesToIt() {
        AppStateManager.setProgramId("43")
        AppStateManager.setProgramIdSlug("43beta")
        val repository = appComponent().programsDataRepositoryProvider.get()
        listOf("""{"id":"42","slug":"acme","name":"Acme"}""", """{"id":"43","slug":"beta","name":"Beta"}""").forEach {
            val program = Gson().fromJson(it, Program::class.java)
            repository.saveProgram(program).andThen(repository.updateProgramStatus(program.identifier, true)).blockingAwait()
        }
        val cache = appComponent().programDataCacheManagerProvider.get()
        // The app is in the foreground, as when the member opens it: the program cache delivers.
        Robolectric.buildActivity(android.app.Activity::class.java).setup()
        awaitMain { cache.loggedPrograms?.takeIf { it.size == 2 } }

        val list = Robolectric.buildActivity(
            MultitenantProgamListActivity::class.java,
            MultitenantProgamListActivity.newIntent(RuntimeEnvironment.getApplication(), false, false)
        ).setup().get()
        composeNodes(list.window.decorView).withText("ACME").tap()

        // The app, coming to the foreground with no session, offered no session lock on the way.
        val started = mutableListOf<Intent>()
        val restart = awaitMain {
            startedActivities().onEach { started.add(it) }.firstOrNull { it.component?.className == LauncherActivity::class.java.name }
        }
        assertEquals(listOf(LauncherActivity::class.java.name), started.map { it.component?.className })
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
        assertEquals("42acme", AppStateManager.getProgramIdSlug())
        assertEquals(true, list.isFinishing)
    }
}
