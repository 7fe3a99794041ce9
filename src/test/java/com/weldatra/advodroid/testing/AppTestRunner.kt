package com.weldatra.advodroid.testing

import androidx.startup.InitializationProvider
import java.lang.reflect.Method
import org.junit.runners.model.FrameworkMethod
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.Sandbox

/**
 * Runs a test on the app as it starts: Robolectric creates [com.weldatra.advodroid.WeldaTraApplication]
 * and its Hilt component, with the in-memory [TestKeyStore] in place of the device's key store. The
 * host doesn't create the manifest's content providers, so the runner starts the androidx.startup
 * provider as the platform would (its initializers: process lifecycle, WorkManager).
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        TestKeyStore.install()
        super.beforeTest(sandbox, method, bootstrappedMethod)
        // In the sandbox's class loader, where the app lives.
        bootstrappedMethod.declaringClass.classLoader.loadClass(Startup::class.java.name)
            .getMethod("run").invoke(null)
    }

    object Startup {
        @JvmStatic
        fun run() {
            Robolectric.setupContentProvider(InitializationProvider::class.java)
        }
    }
}
