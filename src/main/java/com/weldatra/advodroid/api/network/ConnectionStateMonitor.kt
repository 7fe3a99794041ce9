/*
 * Tracks whether the default network has Wi-Fi or cellular transport, and posts changes on the
 * default EventBus. register records the current state and then subscribes this singleton to
 * default-network callbacks. onAvailable and onLost check the active network again and post a
 * ConnectivityChangeEvent only when the state flips. register must run before hasNetworkTransport
 * or either callback, because they read the lateinit manager that register sets.
 */
package com.weldatra.advodroid.api.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.weldatra.advodroid.events.ConnectivityChangeEvent
import org.greenrobot.eventbus.EventBus

object ConnectionStateMonitor : ConnectivityManager.NetworkCallback() {

    private lateinit var connectivityManager: ConnectivityManager

    /**
     * Null until register runs, so isConnected reports false before then.
     */
    private var connectionState: ConnectivityState? = null

    @JvmStatic
    val isConnected: Boolean
        get() = (connectionState == ConnectivityState.CONNECTED)

    /**
     * The manager is looked up again from the given context, and the last recorded state is left
     * unchanged, so isConnected keeps its final value.
     */
    fun unregister(context: Context) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        manager.unregisterNetworkCallback(this)
    }

    fun register(context: Context) {

        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager = manager
        connectionState = if (hasNetworkTransport()) {
            ConnectivityState.CONNECTED
        } else {
            ConnectivityState.DISCONNECTED
        }

        manager.registerDefaultNetworkCallback(this)
    }

    // True when the active network runs over Wi-Fi or cellular
    fun hasNetworkTransport(): Boolean {
        // Throws if register has not run yet. A missing active network or missing capabilities
        // counts as no transport, so a network with neither Wi-Fi nor cellular transport reads as
        // disconnected.
        val activeNetwork = connectivityManager.activeNetwork ?: return false
        val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
        return networkCapabilities.let {
            it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        }
    }

    override fun onAvailable(network: Network) {
        // Skipped while already CONNECTED, so repeated onAvailable calls post nothing.
        if (connectionState != ConnectivityState.CONNECTED) {
            val newState = if (hasNetworkTransport()) {
                ConnectivityState.CONNECTED
            } else {
                ConnectivityState.DISCONNECTED
            }
            connectionState = newState

            val connectivityChangeEvent =
                ConnectivityChangeEvent(ConnectivityState.DISCONNECTED, ConnectivityState.CONNECTED)
            if (newState == ConnectivityState.CONNECTED) EventBus.getDefault().post(connectivityChangeEvent)
        }
    }

    override fun onLost(network: Network) {
        if (connectionState != ConnectivityState.DISCONNECTED) {
            // This checks the active network, not the lost one. If another Wi-Fi or cellular
            // network is still active, the state stays CONNECTED and no event is posted.
            val newState = if (hasNetworkTransport()) {
                ConnectivityState.CONNECTED
            } else {
                ConnectivityState.DISCONNECTED
            }
            connectionState = newState
            val connectivityChangeEvent =
                ConnectivityChangeEvent(ConnectivityState.CONNECTED, ConnectivityState.DISCONNECTED)
            if (newState == ConnectivityState.DISCONNECTED) EventBus.getDefault().post(connectivityChangeEvent)
        }
    }
}
