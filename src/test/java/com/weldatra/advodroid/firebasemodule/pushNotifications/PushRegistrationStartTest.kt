package com.weldatra.advodroid.firebasemodule.pushNotifications

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.android.gms.common.GooglePlayServicesUtilLight
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.GenuinePlayServices
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.testing.openMainScreen
import com.weldatra.advodroid.testing.signedInOnDevice
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * An active member whose device is not yet registered for push, on a device with Play services:
 * the main screen opens and schedules the FCM registration, which asks FCM for the token (FCM
 * can't be reached here and answers with an error; a token comes through onNewToken).
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [GenuinePlayServices::class])
class PushRegistrationStartTest {
    private val server = MockWebServer()
    private val requests = java.util.concurrent.CopyOnWriteArrayList<String>()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request.method + " " + request.path + " " + request.body.readUtf8())
                return MockResponse().setBody(when {
                    request.path!!.startsWith("/api/v3/programs/42/app_startup") ->
                        """{"program":{"id":"42","slug":"acme","name":"Acme"},"program_membership":{"id":"m1",
                           "advocate_id":"u1","program_id":"42","status":"active"},"feature_flags":[]}"""
                    request.path!!.startsWith("/api/v3/programs/42/profiles/u1") -> """{"data":{"profile":{"id":"u1"},"groups":[]}}"""
                    else -> "{}"
                })
            }
        }
        server.signedInOnDevice()
        val app = RuntimeEnvironment.getApplication()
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
        val screen = openMainScreen()
        val app = RuntimeEnvironment.getApplication()
        assertFalse(screen.isFinishing)

        // The scheduled work reaches FCM's token call, which can't reach FCM here and fails the work.
        val done = awaitMain(60_000) {
            WorkManager.getInstance(app).getWorkInfosForUniqueWork(RegistrationWorker::class.java.simpleName).get()
                .singleOrNull()?.takeIf { it.state.isFinished }
        }
        assertEquals(WorkInfo.State.FAILED, done.state)

        // The token FCM hands the app (onNewToken) is registered with the server.
        Robolectric.buildService(PushMessagingService::class.java).create().get().onNewToken("fcm-token-1")
        val registration = awaitMain { requests.firstOrNull { it.startsWith("POST /api/mobile/v1/push_notification_devices ") } }
        assertTrue(registration, registration.contains("\"device_token\":\"fcm-token-1\""))
    }
}
