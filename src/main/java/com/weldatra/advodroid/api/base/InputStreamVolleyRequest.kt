package com.weldatra.advodroid.api.base

import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.api.network.RequestQueueManager
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Downloads the body of [url] into [destinationFile] and delivers that file. Run through the
 * RequestQueueManager queue, whose InputStreamNetwork hands over the open body stream, so the
 * body is streamed to disk rather than buffered.
 */
class InputStreamVolleyRequest<T>(
    method: Int,
    url: String?,
    private val destinationFile: File,
    private val listener: Response.Listener<T>?,
    errorListener: Response.ErrorListener?
) : Request<T>(method, url, errorListener) {

    init {
        setShouldCache(false)
    }

    override fun parseNetworkResponse(response: NetworkResponse): Response<T> {
        return try {
            destinationFile.parentFile?.mkdirs()
            FileOutputStream(destinationFile).use { out ->
                val stream = (response as? InputStreamNetworkResponse)?.inputStream
                if (stream != null) {
                    stream.use { it.copyTo(out) }
                } else {
                    out.write(response.data ?: ByteArray(0))
                }
            }
            @Suppress("UNCHECKED_CAST")
            Response.success(destinationFile as T, HttpHeaderParser.parseCacheHeaders(response))
        } catch (e: IOException) {
            destinationFile.delete()
            Response.error(ParseError(e))
        }
    }

    override fun deliverResponse(response: T) {
        listener?.onResponse(response)
    }

    /**
     * Adds this request to the app's download queue.
     */
    fun enqueue(): Request<T> = RequestQueueManager.getInstance(WeldaTraApplication.getInstance()).add(this)

    fun execute(): Request<T> = enqueue()
}
