package com.weldatra.advodroid.api.network

import android.content.Context
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.DiskBasedCache
import com.android.volley.toolbox.HurlStack
import com.weldatra.advodroid.api.base.InputStreamNetwork
import java.io.File

/**
 * Process-wide Volley queue for asset downloads, on an InputStreamNetwork so stream requests get
 * the open response body.
 */
class RequestQueueManager private constructor(context: Context) {

    private val requestQueue: RequestQueue = RequestQueue(
        DiskBasedCache(File(context.cacheDir, "volley")),
        InputStreamNetwork(HurlStack())
    ).apply { start() }

    fun <T> add(request: Request<T>): Request<T> = requestQueue.add(request)

    /**
     * Cancels every queued and running request.
     */
    fun cancelAll() {
        requestQueue.cancelAll { true }
    }

    /**
     * Cancels the requests tagged with [tag].
     */
    fun cancelRequests(tag: Any) {
        requestQueue.cancelAll(tag)
    }

    companion object {
        @Volatile
        private var instance: RequestQueueManager? = null

        @JvmStatic
        fun getInstance(context: Context): RequestQueueManager =
            instance ?: synchronized(this) {
                instance ?: RequestQueueManager(context.applicationContext).also { instance = it }
            }
    }
}
