package com.weldatra.advodroid.api.retrofit.exception

import java.io.IOException

/**
 * Thrown by ConnectivityInterceptor when a request is made while the device is offline.
 */
class NoConnectivityException : IOException("No network connection")
