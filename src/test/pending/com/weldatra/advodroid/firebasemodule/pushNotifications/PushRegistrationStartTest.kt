package com.weldatra.advodroid.firebasemodule.pushNotifications

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.util.Log
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesUtilLight
import com.weldatra.advodroid.AssetManager
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.activity.LauncherActivity
import com.weldatra.advodroid.activity.MainActivity
import com.weldatra.advodroid.api.base.ServiceInfoManager
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.GenuinePlayServices
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
import java.io.File
import java.io.IOException
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import timber.log.Timber

/**
 * An active member whose device is not yet registered for push, on a device with Play services:
 * the main screen opens and schedules the FCM registration, which asks FCM for the token (FCM
 * can't be reached here and answers with an error; a token comes through onNewToken).
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [GenuinePlayServices::class])
class PushRegistrationStartTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = MockResponse().setBody(when {
                request.path!!.startsWith("/api/v3/programs/42/app_startup") ->
                    """{"program":{"id":"42","slug":"acme","name":"Acme"},"program_membership":{"id":"m1",
                       "advocate_id":"u1","program_id":"42","status":"active"},"feature_flags":[]}"""
                request.path!!.startsWith("/api/v3/programs/42/profiles/u1") -> """{"data":{"profile":{"id":"u1"},"groups":[]}}"""
                else -> "{}"
            })
        }
        server.start()
        ServiceInfoManager.serverOverride = server.url("/").toString()
        AppStateManager.setProgramId("42")
        AppStateManager.setProgramIdSlug("42acme")
        AppStateManager.setBootstrapJson("""{"bootstrap":{"url":"","token":"","enabled":false}}""")
        StateManager.setSessionId("session-1")
        val app = RuntimeEnvironment.getApplication()
        val assets = AssetManager.getAssetFolder(app, "42acme").apply { mkdirs() }
        File(assets, AssetManager.getBackgroundFileName()).writeText("bg")
        File(assets, AssetManager.getStoryFocusFileName()).writeText("sf")
        // The device's Play services and Play Store.
        for (name in listOf("com.google.android.gms", "com.android.vending")) {
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = name
                versionCode = GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE
                signatures = arrayOf(Signature("0a0b"))
                applicationInfo = ApplicationInfo().apply { packageName = name; enabled = true }
            })
        }
    }

    @After
    fun tearDown() {
        server.closeSignedIn()
    }

    @Test
    fun mainScreenSchedulesRegistrationWhichAsksFcmForTheToken() {
        val errors = mutableListOf<Throwable>()
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (priority == Log.ERROR && t != null) synchronized(errors) { errors.add(t) }
            }
        })
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        val app = RuntimeEnvironment.getApplication()
        val main = awaitMain {
            generateSequence { shadowOf(app).nextStartedActivity }
                .firstOrNull { it.component?.className == MainActivity::class.java.name }
        }
        ShadowChoreographer.setPaused(true)
        val screen = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        assertFalse(screen.isFinishing)

        assertEquals(ConnectionResult.SUCCESS, GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(app))
        fun work() = WorkManager.getInstance(app).getWorkInfosForUniqueWork(RegistrationWorker::class.java.simpleName).get()
        assertEquals(1, awaitMain { work().takeIf { it.isNotEmpty() } }.size)
        // The worker reached FCM's token call, which answered with its error, and ends as failed.
        val failure = awaitMain { synchronized(errors) { errors.firstOrNull { it is IOException } } }
        assertEquals(failure.toString(), WorkInfo.State.FAILED, awaitMain { work().single().state.takeIf { it.isFinished } })
    }
}
