/*
 * Fails a request early with NoConnectivityException when ConnectionStateMonitor reports no
 * connection; otherwise it passes the request on unchanged.
 */
package com.weldatra.advodroid.api.retrofit.interceptors

import android.content.Context
import com.weldatra.advodroid.api.network.ConnectionStateMonitor
import com.weldatra.advodroid.api.retrofit.exception.NoConnectivityException
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class ConnectivityInterceptor(val context: Context) : Interceptor {
    val applicationContext: Context = context
    val isConnected: Boolean
        get() = ConnectionStateMonitor.isConnected

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // isConnected is read on every call, so the check uses the monitor's state at the moment
        // the request runs, before anything reaches the network.
        if (!isConnected) {
            throw NoConnectivityException()
        }
        val request = chain.request()
        // newBuilder().build() with no changes produces an equivalent request.
        val builder = request.newBuilder()
        val response = chain.proceed(builder.build())
        return response
    }
}
