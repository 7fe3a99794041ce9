package com.weldatra.advodroid.events

import com.weldatra.advodroid.api.network.ConnectivityState

/**
 * Posted by ConnectionStateMonitor when the connection state changes from [previousState] to [state].
 */
class ConnectivityChangeEvent(val previousState: ConnectivityState, val state: ConnectivityState) {

    val isConnected: Boolean get() = state == ConnectivityState.CONNECTED
}
