package com.weldatra.advodroid.deeplinking

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.activity.MainActivity
import com.weldatra.advodroid.api.base.ServiceInfoManager
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.appComponent
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * The link a new member installed the app from: on its first start the app asks the Play Store's
 * install referrer service, keeps the https link the app itself opens, and the main screen hands
 * it to the deep-link handler once.
 */
@RunWith(AppTestRunner::class)
class InstallLinkTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.closeSignedIn()
    }

    @Test
    fun installLinkIsOpenedOnceByTheMainScreen() {
        server.dispatcher = object : okhttp3.mockwebserver.Dispatcher() {
            override fun dispatch(request: okhttp3.mockwebserver.RecordedRequest) = MockResponse().setBody("{}")
        }
        server.start()
        ServiceInfoManager.serverOverride = server.url("/").toString()
        AppStateManager.setProgramId("42")
        AppStateManager.setProgramIdSlug("42acme")
        StateManager.setSessionId("session-1")
        StateManager.setProgramMembershipStatus("active")
        StateManager.setRegisteredPushNotificationWithServer(true)
        val app = RuntimeEnvironment.getApplication()
        val store = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        val packages = shadowOf(app.packageManager)
        @Suppress("DEPRECATION")
        packages.installPackage(PackageInfo().apply {
            packageName = store.packageName; versionCode = 80837300; longVersionCode = 80837300
            applicationInfo = ApplicationInfo().apply { packageName = store.packageName }
        })
        packages.addServiceIfNotPresent(store)
        packages.addIntentFilterForService(store, IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"))
        shadowOf(app).setComponentNameAndServiceForBindService(store, object : IGetInstallReferrerService.Stub() {
            init { attachInterface(this, "com.google.android.finsky.externalreferrer.IGetInstallReferrerService") }
            override fun c(request: Bundle) = Bundle().apply { putString("install_referrer", LINK) }
        })
        val bind = Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(store)
        assertEquals(1, app.packageManager.queryIntentServices(bind, 0).size)

        // As on a device, unbinding from the store's service doesn't report it disconnected
        // (Robolectric's default does, and the app then retries the lookup and keeps the link again).
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false)
        // The app's first-open step, as a fresh install runs it with the Play Store present (the
        // app here starts before the test can put the store's service in place).
        AppStateManager.setFirstLoad(true)
        (app as WeldaTraApplication).checkInitialOpen()
        val cache = appComponent().cacheManagerProvider.get()
        assertEquals(LINK, awaitMain(20_000) { cache.getUserToken() })

        ShadowChoreographer.setPaused(true)
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.newIntent(app)).setup()
        main.pause().resume()
        val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
            .filter { it.component?.className == DeeplinkHandler::class.java.name }
        assertEquals(listOf(LINK), started.map { it.dataString })
    }

    private companion object {
        const val LINK = "https://acme.example/acme-org/acme/posts/42"
    }
}
