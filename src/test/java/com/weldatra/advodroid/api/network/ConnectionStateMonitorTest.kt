/*
 * Runs under Robolectric on SDK 35 with a plain Application. The test registers itself on the
 * default EventBus to collect ConnectivityChangeEvents. It sets the active network's capabilities
 * through the Robolectric shadow, registers ConnectionStateMonitor, and then calls its onLost or
 * onAvailable callbacks directly. It checks isConnected, the one event posted, and, when offline,
 * that ConnectivityInterceptor throws NoConnectivityException without touching the request chain.
 */
package com.weldatra.advodroid.api.network

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import com.weldatra.advodroid.api.retrofit.exception.NoConnectivityException
import com.weldatra.advodroid.api.retrofit.interceptors.ConnectivityInterceptor
import com.weldatra.advodroid.events.ConnectivityChangeEvent
import okhttp3.Interceptor
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ConnectionStateMonitorTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Events are collected from setUp onward, so the single() checks below also require that
     * register() itself posted no event.
     */
    private val events = mutableListOf<ConnectivityChangeEvent>()

    @Subscribe
    fun onEvent(event: ConnectivityChangeEvent) {
        events.add(event)
    }

    @Before
    fun setUp() {
        // Registered before the monitor is, so any event posted during the test is caught.
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        // ConnectionStateMonitor is an object shared across tests, so it is unregistered here; the
        // next test's register then starts from scratch.
        ConnectionStateMonitor.unregister(context)
    }

    /**
     * Replaces the active network's capabilities with a fresh set. When available is true the set
     * gains TRANSPORT_WIFI; when false it has no transport at all.
     */
    private fun setWifi(available: Boolean) {
        val network = connectivityManager.activeNetwork!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (available) shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivityManager).setNetworkCapabilities(network, capabilities)
    }

    @Test
    fun losingTheNetworkPostsTheChangeAndBlocksRequests() {
        setWifi(true)
        ConnectionStateMonitor.register(context)
        assertTrue(ConnectionStateMonitor.isConnected)

        setWifi(false)
        // The callback is called by hand rather than waiting for the system to deliver it; the
        // capabilities are changed first so the monitor sees no wifi.
        ConnectionStateMonitor.onLost(connectivityManager.activeNetwork!!)

        assertFalse(ConnectionStateMonitor.isConnected)
        assertEquals(ConnectivityState.DISCONNECTED, events.single().state)
        try {
            // The interceptor must throw before it uses the chain. If it touched the chain, the
            // AssertionError from unusedChain would not be caught here and the test would fail.
            ConnectivityInterceptor(context).intercept(unusedChain())
            fail("a request went out while offline")
        } catch (expected: NoConnectivityException) {
        }
    }

    @Test
    fun aNetworkComingBackPostsConnected() {
        setWifi(false)
        ConnectionStateMonitor.register(context)
        assertFalse(ConnectionStateMonitor.isConnected)

        setWifi(true)
        // As in the offline case, the capabilities change first and then the callback is invoked
        // directly.
        ConnectionStateMonitor.onAvailable(connectivityManager.activeNetwork!!)

        assertTrue(ConnectionStateMonitor.isConnected)
        assertTrue(events.single().isConnected)
    }

    /** A chain that fails if the interceptor goes on to use it. */
    private fun unusedChain(): Interceptor.Chain =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Interceptor.Chain::class.java)) { _, method, _ ->
            throw AssertionError("chain used: " + method.name)
        } as Interceptor.Chain
}
