package com.weldatra.advodroid.testing

import java.lang.reflect.Method
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.Sandbox

/**
 * Runs a test on the app as it starts: Robolectric creates [com.weldatra.advodroid.WeldaTraApplication]
 * and its Hilt component, with the in-memory [TestKeyStore] in place of the device's key store.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        TestKeyStore.install()
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
