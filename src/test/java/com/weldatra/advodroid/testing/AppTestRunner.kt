package com.weldatra.advodroid.testing

import androidx.startup.InitializationProvider
import com.google.firebase.provider.FirebaseInitProvider
import java.lang.reflect.Method
import org.junit.runners.model.FrameworkMethod
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowApplication
import android.net.NetworkInfo
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.Shadows.shadowOf
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.internal.bytecode.Sandbox

/**
 * Runs a test on the app as it starts: Robolectric creates [com.weldatra.advodroid.WeldaTraApplication]
 * and its Hilt component, with the in-memory [TestKeyStore] in place of the device's key store. The
 * host doesn't create the manifest's content providers, so the runner starts them as the platform
 * would, in their init order (Firebase's, then androidx.startup's: process lifecycle, WorkManager).
 *
 * Each test runs in a fresh process, as on a device: a sandbox (class loader) of its own, so no
 * static state (process lifecycle, androidx.startup, WorkManager, the app's own) carries over.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        // A name no class has, one per test: Robolectric keeps a sandbox per configuration.
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquireClass("process." + method.declaringClass.name + "." + method.name)
            .build()

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        TestKeyStore.install()
        super.beforeTest(sandbox, method, bootstrappedMethod)
        // In the sandbox's class loader, where the app lives.
        bootstrappedMethod.declaringClass.classLoader.loadClass(Startup::class.java.name)
            .getMethod("run").invoke(null)
    }

    override fun finallyAfterTest(method: FrameworkMethod) {
        super.finallyAfterTest(method)
        // The process ends with its test: its sandbox is let go rather than kept for reuse.
        val manager = RobolectricTestRunner::class.java.getDeclaredField("sandboxManager")
            .apply { isAccessible = true }.get(this)
        val sandboxes = manager.javaClass.getDeclaredField("sandboxesByKey")
            .apply { isAccessible = true }.get(manager) as MutableMap<*, *>
        synchronized(manager) {
            val done = getSandbox(method)
            sandboxes.values.removeIf { it === done }
            done.shutdown()
        }
    }

    object Startup {
        @JvmStatic
        fun run() {
            // As on a device, the process and the application bear the package's name: WorkManager
            // runs work only in the app's default process.
            val app = RuntimeEnvironment.getApplication()
            app.applicationInfo.processName = app.packageName
            ShadowApplication.setProcessName(app.packageName)
            // The device is online: its default network is connected and validated, as WorkManager's
            // network constraint asks.
            val connectivity = app.getSystemService(ConnectivityManager::class.java)
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
            val online = ShadowNetworkCapabilities.newInstance()
            shadowOf(online).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
            Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
            Robolectric.setupContentProvider(InitializationProvider::class.java)
        }
    }
}
