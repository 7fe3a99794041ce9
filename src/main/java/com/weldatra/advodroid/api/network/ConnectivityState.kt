package com.weldatra.advodroid.api.network

/**
 * Network state tracked by ConnectionStateMonitor.
 */
enum class ConnectivityState { CONNECTED, DISCONNECTED }
