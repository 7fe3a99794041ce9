package com.weldatra.advodroid.testing

import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper until [done] holds: network answers arrive on other threads first. The
 * clock moves a frame each round, so a paused Choreographer still draws, and lifts the barrier that
 * a pending layout puts before the queue's other messages.
 */
fun <T : Any> awaitMain(timeoutMs: Long = 30_000, done: () -> T?): T {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        done()?.let { return it }
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

/**
 * The app keeps its encrypted preferences in static fields for the process's life, while
 * Robolectric starts each test on a fresh device: a test that signs in clears them afterwards.
 */
fun clearSignedInState() {
    com.weldatra.advodroid.StateManager.clearPrefs()
    com.weldatra.advodroid.statemanagers.AppStateManager.getAppStatePreference().edit().clear().commit()
    com.weldatra.advodroid.statemanagers.AppStateManager.getBootstrapPreference().edit().clear().commit()
}

/** Ends a signed-in test's local backend: the app's own base URL back, the server closed, the state cleared. */
fun okhttp3.mockwebserver.MockWebServer.closeSignedIn() {
    com.weldatra.advodroid.api.base.ServiceInfoManager.serverOverride = null
    shutdown()
    clearSignedInState()
}

/**
 * Ends a test's screen: its compositions are disposed and the frames they still asked for run, so
 * Compose's main-thread dispatcher (static, kept by the next test in this process) has nothing
 * pending that the next test's fresh looper would never deliver.
 */
fun org.robolectric.android.controller.ActivityController<*>.closeScreen() {
    pause().stop().destroy()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
}

/**
 * On a device Retrofit hands a call's answer to its callback on the main thread; on this host (its
 * VM not named Dalvik) it answers on OkHttp's thread. A test whose screen changes its views in such
 * a callback (the sign-in screens' loading state) asks for the device's way before the app first
 * loads Retrofit: the platform is read once, as Retrofit loads in the test's sandbox.
 */
fun retrofitAnswersOnMainThread() {
    val vm = System.getProperty("java.vm.name")
    System.setProperty("java.vm.name", "Dalvik")
    val platform = try {
        Class.forName("retrofit2.Platform", true, RetrofitOnMain::class.java.classLoader)
    } finally {
        System.setProperty("java.vm.name", vm)
    }
    checkNotNull(platform.getDeclaredField("callbackExecutor").apply { isAccessible = true }.get(null)) {
        "Retrofit was loaded before the test"
    }
}

private object RetrofitOnMain
